/*
 * Firebase-only "content_time_spent" event that adds the time spent as a Float, then the section
 * keys.
 */
package co.ix.analytics.userengagement

class ContentTimeSpent(
    section: String,
    sectionL1: String?,
    sectionL2: String?,
    timeSpent: Float,
    params: EngagementAnalyticsParams
) : EngagementEvent(
    name = "content_time_spent",
    params = EngagementAnalyticsParams(params).apply { bundle.putFloat("cfc_time_spent", timeSpent) },
    trackingPlatform = EngagementEvent.Platform.FIREBASE
) {
    init {
        section(section)
        sectionL1?.let { sectionL1(it) }
        sectionL2?.let { sectionL2(it) }
    }
}
