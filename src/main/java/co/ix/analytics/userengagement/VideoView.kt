/*
 * "Video_view" event tagging a section and any non-null sub-sections. It passes no platform
 * argument, so the constructor's default applies.
 */
package co.ix.analytics.userengagement

class VideoView(
        section: String,
        sectionL1: String?,
        sectionL2: String?,
        params: EngagementAnalyticsParams?
) : EngagementEvent(
        "Video_view",
        params ?: EngagementAnalyticsParams()
) {

    init {
        this.section(section)
        sectionL1?.let { this.sectionL1(it) }
        sectionL2?.let { this.sectionL2(it) }
    }

}
