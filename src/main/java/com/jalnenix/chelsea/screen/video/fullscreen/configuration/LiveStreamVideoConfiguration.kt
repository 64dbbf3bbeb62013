/*
 * Navigation configuration for the live-stream route, with an optional tracked flag and analytics
 * data.
 */
package com.jalnenix.chelsea.screen.video.fullscreen.configuration

import co.ix.chelsea.screens.common.navigation.base.Uris

@Uris(
    uri = "//live-stream"
)
class LiveStreamVideoConfiguration(
    val tracked: Boolean? = null,
    val analyticsData: AnalyticsData? = null
) : Configuration()
