/*
 * Drives the match centre media tab: it loads the match's cached media feed, turns it into a card
 * list for the view and handles card and comment taps. SingleFeedPresenter passes each
 * MatchMediaCards through onMapData and hands the result to onData. Refresh also asks
 * MatchRefreshInteractor to reload the same match. Card taps open an article or content screen
 * through the router, and comment taps log an analytics event before opening the comments screen.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.media

import android.content.res.Resources
import co.ix.analytics.userengagement.CommentsClicked
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.models.GigyaCommentType
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.screen.article.configuration.ArticleConfiguration
import com.jalnenix.chelsea.screen.comments.configuration.AnalyticsData
import com.jalnenix.chelsea.screen.comments.configuration.CommentsConfiguration
import com.jalnenix.chelsea.screen.matchcenter.MatchAnalyticsValuesProvider
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.matchcenter.MatchRefreshInteractor
import io.reactivex.Observable
import io.swagger.client.model.Card
import io.swagger.client.model.ContentCard
import io.swagger.client.model.MatchMediaCards
import io.swagger.client.model.NewsCard
import io.swagger.client.model.VideoCard
import com.jalnenix.chelsea.model.navigateContentCard

class MediaTabPresenter(

    private val configuration: MatchCenterScreenContract.Configuration,
    private val matchRefreshInteractor: MatchRefreshInteractor,
    interactor: ContentInteractor,
    val router: UriRouter,
    private val dialogFactory: DialogsFactory,
    private val authManager: AuthManager,
    private val resources: Resources,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val matchAnalyticsValuesProvider: MatchAnalyticsValuesProvider

) : SingleFeedPresenter<MediaTabContract.View, MatchMediaCards, List<Any>>(), MediaTabContract.Presenter {

    override fun onData(data: List<Any>) {
        val cards = data

        // onLoaded is called first, whichever of the two branches below then runs.
        view?.onLoaded()

        if (cards.isNotEmpty()) {
            view?.setCards(cards)
        } else {
            view?.onNoData()
        }
    }

    /**
     * The feed is looked up by match id.
     */
    override val feed: CachedFeed<MatchMediaCards> =
        interactor.matchMediaCards.get(configuration.matchId)

    /**
     * A feed with null cards maps to an empty list, which onData shows as the no-data state.
     */
    override fun onMapData(data: MatchMediaCards): Observable<List<Any>> {
        return Observable.just(data.cards.orEmpty())
    }

    override fun refresh() {
        // Besides the base refresh, the match itself is asked to reload by its id.
        super.refresh()
        matchRefreshInteractor.refresh(configuration.matchId)
    }

    /**
     * Read lazily, so the string resource is only fetched on the first content card tap.
     */
    private val videoAuthMessage: String by lazy { resources.getString(R.string.video_login_message) }

    override fun onCardClick(card: Card, position: Int) {
        // Branches are tried in order, so a NewsCard always takes the article route and never
        // reaches the ContentCard branch; a NewsCard without contentPath, or any other card type,
        // does nothing.
        when (card) {
            is NewsCard -> card.contentPath?.let { router.navigate(ArticleConfiguration(it,
                card.title.orEmpty())) }

            is ContentCard -> {
                router.navigateContentCard(card, dialogFactory, authManager, videoAuthMessage
                )
            }
        }
    }

    override fun onCommentClick(card: Card, position: Int) {
        // The event is tracked before any check, so it is recorded even when no comments screen
        // opens.
        userEngagementAnalytics.trackEvent(
            CommentsClicked(
                "matches",
                matchAnalyticsValuesProvider.sectionL1,
                matchAnalyticsValuesProvider.sectionL2,
                "match centre - news"
            )
        )
        // Only news and video cards yield a path, and the cast relies on both being ContentCard;
        // any other card leaves it null and the chain below stops.
        val contentPath =
            if (card is NewsCard || card is VideoCard) {
                (card as ContentCard).contentPath
            } else {
                null
            }
        contentPath
            ?.let { GigyaCommentType.MEDIA.buildStreamId(it) }
            ?.let {
                val title = (card as? ContentCard)?.title
                // Uses the video's own id when present, otherwise the generic card id, which is
                // also what a news card sends.
                val videoId = (card as? VideoCard)?.videoId ?: card.id
                val isVideo = card is VideoCard
                val isNews = card is NewsCard
                val analyticsAssetType = when {
                    isVideo -> "VideoCard"
                    isNews -> "NewsCard"
                    else -> null
                }
                // Opens comments for the stream id built from the content path, with the same
                // section values as the tracked event plus title, id and asset type.
                router.navigate(
                    CommentsConfiguration(
                        it, title,
                        analyticsData = AnalyticsData(
                            "matches",
                            matchAnalyticsValuesProvider.sectionL1,
                            matchAnalyticsValuesProvider.sectionL2,
                            "match centre - news",
                            title,
                            videoId,
                            null,
                            null,
                            analyticsAssetType
                        )
                    )
                )
            }

    }
}
