/*
 * Builds a Firebase engagement event for one video playback milestone. The chosen position
 * supplies the event name, null params become a fresh EngagementAnalyticsParams, and init records
 * the section plus whichever of sectionL1 and sectionL2 are non-null.
 */
package com.jalnenix.chelsea.analytics.firebase

class VideoProgress(position: VideoPlaybackAnalyticsPosition,
                    section: String,
                    sectionL1: String?,
                    sectionL2: String?,
                    params: EngagementAnalyticsParams?):
        EngagementEvent(position.eventName, params ?: EngagementAnalyticsParams(), EngagementEvent.Platform.FIREBASE) {

    init {
        section(section)
        if (sectionL1 != null) {
            sectionL1(sectionL1)
        }
        if (sectionL2 != null) {
            sectionL2(sectionL2)
        }
    }

    /**
     * value is the share of the video each milestone marks, from 0.0 at media_start to 1.0 at
     * content_complete.
     */
    enum class VideoPlaybackAnalyticsPosition(val eventName: String, val value: Float) {
        PERCENT_0("media_start", 0.0f),
        PERCENT_10("video_10_percent", 0.1f),
        PERCENT_25("video_25_percent", 0.25f),
        PERCENT_50("video_50_percent", 0.5f),
        PERCENT_75("video_75_percent", 0.75f),
        PERCENT_95("video_95_percent", 0.95f),
        PERCENT_100("content_complete", 1f)
    }
}
