/*
 * Firebase swimlane_click event on caller params, adding the required section and each sub-section
 * only when it is non-null.
 */
package com.jalnenix.chelsea.analytics.firebase

class SwimlaneClick(
    section: String,
    sectionL1: String?,
    sectionL2: String? = null,
    params: EngagementAnalyticsParams
) : EngagementEvent("swimlane_click", params, Platform.FIREBASE) {
    init {
        section(section)
        sectionL1?.let { sectionL1(it) }
        sectionL2?.let { sectionL2(it) }
    }
}
