/*
 * A Firebase-only content_time_spent event. It records the time spent in milliseconds as a float
 * alongside the caller's params, then writes the section levels, skipping any that are null.
 */
package com.jalnenix.chelsea.analytics.firebase

class ContentTimeSpent constructor(
        section: String,
        sectionL1: String?,
        sectionL2: String?,
        timeSpentInMs: Float,
        params: EngagementAnalyticsParams
) : EngagementEvent(
        name = "content_time_spent",
        params = EngagementAnalyticsParams(params).apply {
            /**
             * The float bypasses putString; the wrapper shares the caller's bundle, so the
             * caller's params also gain this key and the section keys.
             */
            bundle.putFloat("cfc_time_spent", timeSpentInMs)
        },
        trackingPlatform = Platform.FIREBASE) {
    init {
        section(section)
        sectionL1?.let { sectionL1(it) }
        sectionL2?.let { sectionL2(it) }
    }
}
