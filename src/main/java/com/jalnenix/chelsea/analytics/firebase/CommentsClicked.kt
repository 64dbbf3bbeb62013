/*
 * A Firebase-only comment_button_click event built directly from section values. The section is
 * always written, and each deeper level is written only when it is not null.
 */
package com.jalnenix.chelsea.analytics.firebase

class CommentsClicked(
        section: String,
        sectionL1: String? = null,
        sectionL2: String? = null,
        sectionL3: String? = null
) : EngagementEvent(
        name = "comment_button_click",
        trackingPlatform = Platform.FIREBASE) {

    init {
        section(section)
        sectionL1?.let { sectionL1(it) }
        sectionL2?.let { sectionL2(it) }
        sectionL3?.let { params.putString("cfc_section_l3", it) }
    }
}
