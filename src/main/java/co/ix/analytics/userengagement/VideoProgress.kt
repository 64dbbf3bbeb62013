/*
 * Firebase-only video milestone event. The chosen position supplies the event name, and null
 * params are replaced by empty ones.
 */
package co.ix.analytics.userengagement

class VideoProgress(
        position: VideoPlaybackAnalyticsPosition,
        section: String,
        sectionL1: String?,
        sectionL2: String?,
        params: EngagementAnalyticsParams?
) : EngagementEvent(position.eventName, params
        ?: EngagementAnalyticsParams(), EngagementEvent.Platform.FIREBASE) {

    /**
     * Each position pairs an event name with a fraction of playback; for example, PERCENT_25 logs
     * "video_25_percent" at 0.25.
     */
    enum class VideoPlaybackAnalyticsPosition(val eventName: String, val value: Float) {

        PERCENT_0("media_start", 0f),
        PERCENT_10("video_10_percent", 0.1f),
        PERCENT_25("video_25_percent", 0.25f),
        PERCENT_50("video_50_percent", 0.5f),
        PERCENT_75("video_75_percent", 0.75f),
        PERCENT_95("video_95_percent", 0.95f),
        PERCENT_100("content_complete", 1f);
    }

    init {
        this.section(section)
        // Optional sub-sections are applied only when non-null.
        sectionL1?.let { this.sectionL1(it) }
        sectionL2?.let { this.sectionL2(it) }
    }

}
