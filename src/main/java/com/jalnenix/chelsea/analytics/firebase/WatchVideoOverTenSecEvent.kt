/*
 * Builds the watch_video_over_10_sec event with the video title and the video id, keyed
 * cfc_media_id.
 */
package com.jalnenix.chelsea.analytics.firebase

class WatchVideoOverTenSecEvent(videoTitle: String, videoId: String) :
    EngagementEvent(
        name = "watch_video_over_10_sec",
        params = EngagementAnalyticsParams().apply {
          putString("video_title", videoTitle)
          putString("cfc_media_id", videoId)
        }
    )
