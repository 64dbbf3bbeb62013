/*
 * A custom_screen_view_2 event that sends the given params object unchanged to all platforms.
 */
package com.jalnenix.chelsea.analytics.firebase

class CustomScreenViewEvent2(params: EngagementAnalyticsParams) : EngagementEvent(
        name = "custom_screen_view_2",
        params = params)
