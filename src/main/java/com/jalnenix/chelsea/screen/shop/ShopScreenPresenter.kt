/*
 * Runs the shop screen. onMapData turns the cached shop Page into a card list whose first entry
 * becomes a hero. onData shows the list or the no-data state. A card tap logs two engagement
 * events and then opens the card's URL in a Chrome tab. Attaching a view records the SHOP screen.
 */
package com.jalnenix.chelsea.screen.shop

import android.net.Uri

import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.ExitLinkClick
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.StoreEngagementEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.screens.common.navigateChromeTab
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.fragment.root.ToolbarScreenPresenter

import io.reactivex.Observable
import io.swagger.client.model.Page
import io.swagger.client.model.ShopCard

class ShopScreenPresenter (
    interactor: ContentInteractor,
    val router: UriRouter,
    val analytics: ScreenTracker,
    val userEngagementAnalytics : UserEngagementAnalytics
) : ToolbarScreenPresenter<ShopScreenContract.View, Page, List<Any>>(), ShopScreenContract.Presenter {

  override val feed: CachedFeed<Page> = interactor.shopPage

  override fun onCardClick(card: ShopCard) {
    // Both events are logged before navigation, so they are recorded even if opening the tab
    // fails.
    userEngagementAnalytics.trackEvent(StoreEngagementEvent())
    userEngagementAnalytics.trackEvent(ExitLinkClick("shop", null, params = EngagementAnalyticsParams().apply {
      putIfExists("cfc_exit_title",card.title)
      putString("cfc_exit_link",card.targetUrl)
    }))
    router.navigateChromeTab(Uri.parse(card.targetUrl))
  }

  override fun onData(data: List<Any>) {
    view?.onLoaded()
    // An empty mapped list shows the no-data state, not an empty grid.
    if (data.isNotEmpty()) {
      view?.setCards(data)
    } else view?.onNoData()
  }

  override fun onMapData(data: Page): Observable<List<Any>> {
    val cards = mutableListOf<Any>()
    // Only ShopCard entries from contentArea1 are kept; null content or a null area yields an
    // empty list.
    data.content?.contentArea1?.forEach {
      if (it is ShopCard) {
        cards.add(it)
      }
    }
    // Every entry is a ShopCard, so the match is index 0, and [A, B, C] becomes [Hero(A), B, C].
    // An empty list is left unchanged.
    cards.firstOrNull { it is ShopCard }?.let {
      cards[0] = ShopHeroItemWrapper(it as ShopCard)
    }
    return Observable.just(cards.toList())
  }

  override fun attachView(view: ShopScreenContract.View) {
    super.attachView(view)
    analytics.track(ScreenTracker.State.SHOP)
  }

}
