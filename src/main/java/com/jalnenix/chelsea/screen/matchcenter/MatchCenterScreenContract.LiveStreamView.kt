package com.jalnenix.chelsea.screen.matchcenter

import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import io.swagger.client.model.VideoInfo

interface LiveStreamView {

    fun playVideo()

    fun showChromecastChooserDialog()

    /**
     * authorizedMode may be null, but contentName and streamURL must always be given.
     */
    fun configurePlayer(videoInfo: VideoInfo, playerConfiguration: VideoPlayerConfiguration,
                        authorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode?,
                        contentName: String, streamURL: String)

    fun setupAnalytics(configuration: VideoAnalyticsHandler.Configuration)

}
