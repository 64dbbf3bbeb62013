/*
 * Firebase-only "comment_button_click" event built from arguments instead of a builder; init
 * writes the section and each non-null sub-level.
 */
package co.ix.analytics.userengagement

class CommentsClicked(
    section: String,
    sectionL1: String? = null,
    sectionL2: String? = null,
    sectionL3: String? = null
) : EngagementEvent(
    name = "comment_button_click",
    params = EngagementAnalyticsParams(),
    trackingPlatform = EngagementEvent.Platform.FIREBASE
) {
    init {
        section(section)
        sectionL1?.let { sectionL1(it) }
        sectionL2?.let { sectionL2(it) }
        // EngagementEvent has no sectionL3 method, so this key is written directly.
        sectionL3?.let { params.putString("cfc_section_l3", it) }
    }
}
