/*
 * Builds the Video_view event on the base class's default platform, using fresh params when none
 * are given and recording the section plus any non-null sectionL1 and sectionL2.
 */
package com.jalnenix.chelsea.analytics.firebase

class VideoView(section: String,
                sectionL1: String?,
                sectionL2: String?,
                params: EngagementAnalyticsParams?) :
        EngagementEvent(EVENT_NAME, params ?: EngagementAnalyticsParams()) {

    init {
        section(section)
        if (sectionL1 != null) {
            sectionL1(sectionL1)
        }
        if (sectionL2 != null) {
            sectionL2(sectionL2)
        }
    }

    companion object {
        private const val EVENT_NAME = "Video_view"
    }
}
