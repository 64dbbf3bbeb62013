/*
 * "watch_video_over_3_sec" event carrying the video title and media id as strings.
 */
package co.ix.analytics.userengagement

class WatchVideoOverThreeSecEvent(videoTitle: String, videoId: String) : EngagementEvent(
    "watch_video_over_3_sec",
    EngagementAnalyticsParams().apply {
        putString("video_title", videoTitle)
        putString("cfc_media_id", videoId)
    })
