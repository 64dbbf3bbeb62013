/*
 * Bundles the values tracked for one screen: its Adobe state, optional Adobe parameters, an
 * optional title and optional engagement screen-view parameters.
 */
package com.jalnenix.chelsea.analytics

import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.ScreenTracker

data class ScreenStateParams(
    val adobeState: ScreenTracker.State,
    val adobeParams: Map<String, String>?,
    val analyticsTitle: String?,
    val userEngagementScreenViewParams: EngagementAnalyticsParams?
)
