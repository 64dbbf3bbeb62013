/*
 * When video info arrives, attaches the inline player to the presenter's view, starts playback and
 * refreshes the video card position, in that order. Nothing happens if the presenter currently has
 * no view.
 */
package com.jalnenix.chelsea.screen.follow

import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.view.video.VideoPlayerView
import io.reactivex.functions.Consumer
import io.swagger.client.model.VideoCard
import io.swagger.client.model.VideoInfo
import com.jalnenix.chelsea.model.getPlayerAuthorizedMode

class FollowVideoInfoConsumer(
    private val videoCardId : String,
    private val presenter : FollowScreenPresenter,
    private val videoCard : VideoCard,
    private val videoPlayerView : VideoPlayerView
) : Consumer<VideoInfo> {

    override fun accept(it: VideoInfo) {
        presenter.view?.let { view ->
            view.setInlineVideoPlayer(videoPlayerView, presenter.videoPlayerConfiguration, videoCardId)
            // The authorized mode is computed only when the extra paywall analytics debug setting
            // is on; otherwise playback gets null.
            val playerAuthorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode? = if (presenter.debuggableSettings.extraPaywallAnalytics) videoCard.getPlayerAuthorizedMode() else null
            view.playInlineVideoWithPlayer(it, playerAuthorizedMode, videoCard.title)
            view.updateVideoCardPosition()
        }
    }
}
