/*
 * Runs the full-screen video-on-demand screen. When a view attaches, it sets ad parameters and
 * analytics from the navigation configuration and shows the player. It then loads media info
 * asynchronously and hands it to the view to play, delivering the result on the Android main
 * thread. The subscription is added to the base presenter's disposables. Playback state changes
 * can fire one engagement event, while the retry, registration and cast hooks do nothing here.
 * Restoration is delegated to NonRestorablePresenter.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import co.ix.analytics.userengagement.FacebookEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import com.jalnenix.chelsea.ads.VideoAdsManager
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.FullScreenVideoConfiguration
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.chelsea.view.video.ChelseaPlayerState
import com.jalnenix.chelsea.view.video.VideoPlayerView
import com.jalnenix.common.base.mvp.BasePresenter
import com.jalnenix.common.base.mvp.RestorablePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class VideoFullScreenPresenter(
    private val configuration: FullScreenVideoConfiguration,
    private val videoAdsManager: VideoAdsManager,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val videoPlayerConfiguration: VideoPlayerConfiguration,
    private val mediaInfoCreator: MediaInfoCreator,
    private val debuggableSettings: DebuggableSettings,
    private val userSettings: UserSettings
) : BasePresenter<VideoFullScreenContract.View>(),
    VideoFullScreenContract.Presenter,
    RestorablePresenter by NonRestorablePresenter() {

    override fun attachView(view: VideoFullScreenContract.View) {
        super.attachView(view)

        // Ad parameters are set before the player is shown or media is requested, and the
        // configuration's content type and tags may each be null.
        videoAdsManager.setAdditionalParameters(false, configuration.contentType, configuration.tags)

        view.setupAnalytics(
            VideoAnalyticsHandler.Configuration(
                section = "follow",
                sectionL1 = CONTENT_TYPE,
                additionalParams = configuration.analyticsData?.toParams(
                    userSettings,
                    configuration.videoId,
                    false,
                    "VOD"
                )
            )
        )

        view.showVideoPlayer(true)

        disposables.add(
            mediaInfoCreator.getMediaInfo(configuration.videoId, configuration.bucket)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mediaInfo ->

                    val playerAuthorizedMode = if (debuggableSettings.extraPaywallAnalytics) {
                        configuration.playerAuthorizedMode
                            ?: VideoAnalyticsHandler.PlayerAuthorizedMode.FREE
                    } else {
                        null
                    }

                    // The video must be set on the view before playVideo is called, so both happen
                    // in this order inside the success callback.
                    view.setVideo(
                        mediaInfo, videoPlayerConfiguration,
                        VideoPlayerView.MediaType.VOD,
                        playerAuthorizedMode,
                        null, null, null
                    )
                    view.playVideo()
                }, { throwable: Throwable -> Timber.e(throwable) })
        )
    }

    override fun retry() {}

    override fun checkRegistration() {}

    override fun canShowCastDialog() = false

    override fun onVideoStateChanged(state: ChelseaPlayerState, isAutoplay: Boolean) {
        // The event fires on every PLAYING report that is not autoplay, so a later report of
        // PLAYING with isAutoplay false fires it again.
        if (state == ChelseaPlayerState.PLAYING && !isAutoplay) {
            userEngagementAnalytics.trackEvent(FacebookEvent("fb_mobile_achievement_unlocked"))
        }
    }

    override fun onCastButtonClick() {}

    companion object {
        /**
         * Used as the analytics sectionL1 value in attachView.
         */
        private const val CONTENT_TYPE = "articles"
    }
}
