/*
 * A custom_screen_view event that carries the caller's params unchanged to all platforms.
 */
package com.jalnenix.chelsea.analytics.firebase

class CustomScreenViewEvent(params: EngagementAnalyticsParams) : EngagementEvent("custom_screen_view", params)
