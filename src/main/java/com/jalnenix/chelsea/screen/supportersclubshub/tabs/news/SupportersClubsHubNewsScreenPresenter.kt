/*
 * Loads the clubs news feed through a cached feed and pushes the result to the view. The
 * single-feed base class drives the load and calls onData or onError. Clicking a card routes to
 * the article screen for that item's content path, with the item's title as the label.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.news

import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeedInt
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import com.jalnenix.chelsea.screen.article.configuration.ArticleConfiguration
import io.swagger.client.model.ClubsNewsFeed
import io.swagger.client.model.SupportersClubNewsItem

class SupportersClubsHubNewsScreenPresenter(
    interactor: ContentInteractor,
    private val router: UriRouter
) : SingleFeedPresenter<SupportersClubsHubNewsScreenContract.View, ClubsNewsFeed, ClubsNewsFeed>(),
    SupportersClubsHubNewsScreenContract.Presenter {

    /**
     * The base class subscribes to this cached feed, so the data source is chosen only by this
     * property.
     */
    override val feed: CachedFeedInt<ClubsNewsFeed> = interactor.clubsNewsByContentType
    override fun onData(data: ClubsNewsFeed) {
        view?.onLoaded()

        view?.run {
            setNews(data.newsFeed)

            // setNews always runs first, so an empty feed still clears earlier cards before
            // onNoData shows the empty state.
            if (data.newsFeed.isNullOrEmpty()) {
                onNoData()
            }
        }
    }

    override fun onError(error: Throwable) {
        super.onError(error)

        view?.run {
            // Runs after the base error handling and replaces the list with nothing, so cards from
            // an earlier successful load are not left on screen.
            setNews(emptyList())
        }
    }

    override fun onNewsCardClicked(newsItem: SupportersClubNewsItem) {
        router.navigate(
            ArticleConfiguration(
                contentPath = newsItem.contentPath,
                label = newsItem.title
            )
        )
    }
}
