/*
 * Consumes the (playerData, VideoInfo) pair produced by the media mapper. It configures analytics,
 * loads the live video into the presenter's view and then signals readiness through
 * videoReadySubject.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.view.video.VideoPlayerView

import io.reactivex.functions.Consumer
import io.swagger.client.model.LiveStreamAvailabilityStatus
import io.swagger.client.model.VideoInfo

class LiveStreamChannelReadyConsumer<T>(private val presenter: LiveStreamScreenPresenter) : Consumer<Any> {
    override fun accept(channelInfoWithPlayerData: Any?) {
        val data = (channelInfoWithPlayerData as Pair<*, *>)
        val playerData = data.first as LiveStreamScreenPresenter.LiveStreamPlayerData?
        val channelInfo = data.second as VideoInfo

        // Analytics are set up only when the playlist's first item has a media id. An empty
        // playlist skips this step, but the video is still set below.
        channelInfo.playlist.firstOrNull()?.mediaid?.let { mediaId ->
            presenter.view?.setupAnalytics(VideoAnalyticsHandler.Configuration(
                "follow",
                "live stream",
                additionalParams = presenter.configuration.analyticsData?.toParams(
                    presenter.userSettings,
                    mediaId,
                    presenter.liveStreamAvailabilityStatus == LiveStreamAvailabilityStatus.AVAILABLE,
                    "Live"
                )
            ))
        }

        // playerData must be non-null; the !! throws otherwise. A null view skips this call, but
        // readiness is still emitted.
        presenter.view?.setVideo(
            channelInfo,
            presenter.videoPlayerConfiguration,
            VideoPlayerView.MediaType.LIVE,
            playerData!!.playerAuthorizedMode,
            presenter.liveStreamCard?.title,
            "Livestream",
            playerData.channelId)

        // Emitted after setVideo, so subscribers react once the view has received its video.
        presenter.videoReadySubject.onNext(Unit)
    }
}
