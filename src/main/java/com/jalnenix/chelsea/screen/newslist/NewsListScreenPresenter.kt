/*
 * Feeds the news list for one match. The feed is looked up by the configuration's matchId, and
 * each loaded MobileNewsFeed is turned into RelatedNewsDelegateItem cards that are pushed to the
 * attached view. Refreshing also refreshes the match itself.
 */
package com.jalnenix.chelsea.screen.newslist

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedPagedFeed
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.delegate.cards.RelatedNewsDelegateItem
import com.jalnenix.chelsea.screen.matchcenter.MatchRefreshInteractor
import io.reactivex.Observable
import io.swagger.client.model.MobileNewsFeed

class NewsListScreenPresenter(
  val configuration: NewsListScreenContract.Configuration,
  val matchRefreshInteractor: MatchRefreshInteractor,
  interactor: ContentInteractor,
  val router: UriRouter,
  dialogFactory: DialogsFactory,
  analytics: ScreenTracker
) : SingleFeedPresenter<NewsListScreenContract.View, MobileNewsFeed, List<Any>>(), NewsListScreenContract.Presenter {

  /**
   * Looked up once at construction; with matchId 7 this is newsByMatchId.get(7), so one presenter
   * serves one match.
   */
  override val feed: CachedPagedFeed<MobileNewsFeed, Int> =
    interactor.newsByMatchId.get(configuration.matchId)

  override fun onMapData(data: MobileNewsFeed): Observable<List<Any>> {
    // Each feed page becomes one list of RelatedNewsDelegateItem, emitted as a single value in the
    // List form that onData takes.
    return data.let {
      it.newsFeed.map { card ->
        RelatedNewsDelegateItem(card.title, card.contentType,
          card.contentPath, card.image, card.date)
      }.let { Observable.just(it) }
    }
  }

  override fun onData(data: List<Any>) {
    // Loading state ends before the cards are set; with no view attached both calls are skipped
    // and the data is dropped.
    view?.onLoaded()
    view?.setCards(data)
  }

  override fun refresh() {
    // The feed refresh in super runs first, then the match refresh for the same matchId.
    super.refresh()
    matchRefreshInteractor.refresh(configuration.matchId)
  }
}
