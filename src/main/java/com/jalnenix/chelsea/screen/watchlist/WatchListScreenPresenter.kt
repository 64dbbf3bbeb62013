/*
 * Drives the watch-list screen on a single-feed base. The feed is requested by tag ids and match
 * id, each ExtendedVideoFeed is mapped to its video list, and the list is pushed to the view.
 * Attaching a view records a screen-view event and sets the title from the configuration label. A
 * video tap goes through the content-card navigation helper. A comment tap opens the card's
 * comment thread with engagement tracking, but only when the card has a content path.
 */
package com.jalnenix.chelsea.screen.watchlist

import android.content.res.Resources
import co.ix.analytics.userengagement.CommentsClicked
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.models.GigyaCommentType
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.presenter.SingleFeedPresenter
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.model.navigateContentCard
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.screen.comments.configuration.AnalyticsData
import com.jalnenix.chelsea.screen.comments.configuration.CommentsConfiguration
import io.reactivex.Observable
import io.swagger.client.model.ExtendedVideoFeed
import io.swagger.client.model.VideoCard

class WatchListScreenPresenter(
    val configuration: WatchListScreenContract.Configuration,
    interactor: ContentInteractor,
    val router: UriRouter,
    val dialogFactory: DialogsFactory,
    val analytics: ScreenTracker,
    val authManager: AuthManager,
    val resources: Resources,
    val userEngagementAnalytics: UserEngagementAnalytics
) : SingleFeedPresenter<WatchListScreenContract.View, ExtendedVideoFeed, List<VideoCard>>(), WatchListScreenContract.Presenter {

    /**
     * Built once, at construction. The key pairs the tag ids with matchId, using 0 for null. For
     * example, tagIds ["a"] with a null matchId gives the key (["a"], 0).
     */
    override val feed = interactor.extendedVideosByTag.get(
        Pair(configuration.tagIds, configuration.matchId ?: 0)
    )

    override fun onMapData(data: ExtendedVideoFeed): Observable<List<VideoCard>> {
        // Emits the feed's videoFeed as a single item, with no filtering or paging applied here.
        return Observable.just(data.videoFeed)
    }

    override fun onData(data: List<VideoCard>) {
        // Both calls are skipped when no view is attached, so data that arrives after detach is
        // dropped.
        view?.onLoaded()
        view?.setCards(data)
    }

    override fun attachView(view: WatchListScreenContract.View) {
        // The base attach runs first, then tracking and the title. Every attach, including one for
        // a recreated view, therefore logs the screen again.
        super.attachView(view)
        analytics.track(ScreenTracker.State.WATCH_TOPIC, configuration.label)
        view.setTitle(configuration.label)
    }

    fun onVideoCardClick(card: VideoCard) {
        // Hands the dialog factory, auth manager and the video login message to
        // navigateContentCard, which decides how they are used.
        router.navigateContentCard(
            card,
            dialogFactory,
            authManager,
            resources.getString(R.string.video_login_message)
        )
    }

    fun onCommentClick(card: VideoCard) {
        // Cards without a contentPath do nothing: no analytics event and no navigation. The path
        // is also the input for the MEDIA conversation id.
        card.contentPath?.let { path ->
            userEngagementAnalytics.trackEvent(CommentsClicked("watch", "videos", "video list - swimlane"))
            router.navigate(
                CommentsConfiguration(
                    conversationId = GigyaCommentType.MEDIA.buildStreamId(path),
                    label = card.title,
                    analyticsData = AnalyticsData(
                        section = "watch",
                        sectionL1 = "videos",
                        sectionL2 = "video list - swimlane",
                        contentName = card.title,
                        contentId = card.videoId,
                        contentType = "Video"
                    )
                )
            )
        }
    }
}
