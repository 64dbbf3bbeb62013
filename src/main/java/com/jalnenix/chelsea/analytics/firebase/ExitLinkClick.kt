/*
 * Builds the Firebase exit_link_click event on caller-supplied params, always setting the section
 * and setting each sub-section only when it is non-null.
 */
package com.jalnenix.chelsea.analytics.firebase

class ExitLinkClick(
    section: String,
    sectionL1: String? = null,
    sectionL2: String? = null,
    sectionL3: String? = null,
    params: EngagementAnalyticsParams
) : EngagementEvent(name ="exit_link_click", platform = EngagementEvent.Platform.FIREBASE, params = params) {

    init {
        section(section)
        sectionL1?.let { sectionL1(it) }
        sectionL2?.let { sectionL2(it) }
        // Level 3 is written straight into the event's params under its own key.
        sectionL3?.let { this.params.putString("cfc_section_l3", it) }
    }
}
