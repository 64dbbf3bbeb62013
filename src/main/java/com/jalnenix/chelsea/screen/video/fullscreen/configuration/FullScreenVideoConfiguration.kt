/*
 * Navigation configuration for the full-screen video route, whose path carries the video id. The
 * presenter reads each field to set up ads, analytics and media loading.
 */
package com.jalnenix.chelsea.screen.video.fullscreen.configuration

import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.chelsea.analytics.video.VideoAnalyticsHandler

@Uris(
    uri = "//full-video/{videoId}"
)
class FullScreenVideoConfiguration(
    val videoId: String,
    val playerAuthorizedMode: VideoAnalyticsHandler.PlayerAuthorizedMode?,
    val bucket: String?,
    val contentType: String?,
    val tags: String?,
    val analyticsData: AnalyticsData? = null
) : Configuration()
