/*
 * Firebase-only "exit_link_click" event that uses the caller's params. init adds the section and
 * each non-null sub-level to that same object, so the caller's params change too.
 */
package co.ix.analytics.userengagement

class ExitLinkClick(
    section: String,
    sectionL1: String? = null,
    sectionL2: String? = null,
    sectionL3: String? = null,
    params: EngagementAnalyticsParams
) : EngagementEvent(
    name = "exit_link_click",
    params = params,
    trackingPlatform = EngagementEvent.Platform.FIREBASE
) {
    init {
        section(section)
        sectionL1?.let { sectionL1(it) }
        sectionL2?.let { sectionL2(it) }
        sectionL3?.let { params.putString("cfc_section_l3", it) }
    }
}
