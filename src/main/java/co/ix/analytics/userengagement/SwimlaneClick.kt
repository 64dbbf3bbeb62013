/*
 * Firebase-only "swimlane_click" event that tags a section plus whichever of sectionL1 and
 * sectionL2 are non-null.
 */
package co.ix.analytics.userengagement

class SwimlaneClick(
        section: String,
        sectionL1: String?,
        sectionL2: String? = null,
        params: EngagementAnalyticsParams
) : EngagementEvent("swimlane_click", params, EngagementEvent.Platform.FIREBASE) {

    init {
        this.section(section)
        sectionL1?.let { this.sectionL1(it) }
        sectionL2?.let { this.sectionL2(it) }
    }
}
