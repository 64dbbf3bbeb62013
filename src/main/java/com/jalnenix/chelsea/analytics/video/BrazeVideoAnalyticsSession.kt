/*
 * Sends a Braze view event at most once per session object when onPlay runs. Live streams produce
 * LiveVideoViewed with the title and channel id, and other videos produce VideoViewed with the
 * title and video id. init hands this listener to the player with PLAY, and trackedEvents
 * suppresses repeats within one instance. Each new session built by the handler starts with an
 * empty list.
 */
package com.jalnenix.chelsea.analytics.video

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.braze.BrazeEvent

import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.core.a.b.i
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.jalnenix.chelsea.debug.DebuggableSettings

internal class BrazeVideoAnalyticsSession(
    val jwPlayer: JWPlayerView,
    private val brazeAnalytics: BrazeAnalytics,
    private val params: Params,
    private val debuggableSettings: DebuggableSettings
) : VideoPlayerEvents.OnPlayListener {

    /**
     * Values fixed for the session's lifetime; isLive picks which event type onPlay builds.
     */
    data class Params(
        val title: String,
        val liveVideoChannelId: String?,
        val videoId: String,
        val isLive: Boolean
    )

    /**
     * Keeps the events already sent so each one is tracked only once
     */
    private val trackedEvents = mutableListOf<BrazeEvent>()

    init {
        jwPlayer.t.a(i.PLAY, this)
    }

    override fun onPlay(playEvent: PlayEvent) {
        if (params.isLive) {
            // A live stream with a null or blank channel id sends nothing.
            if (!params.liveVideoChannelId.isNullOrBlank()) {
                val liveVideoViewedEvent = BrazeEvent.LiveVideoViewed(params.title, params.liveVideoChannelId)
                if (!trackedEvents.contains(liveVideoViewedEvent)) {
                    brazeAnalytics.trackEvent(liveVideoViewedEvent)
                    trackedEvents.add(liveVideoViewedEvent)
                }
            }
        } else if (params.videoId.isNotEmpty() && debuggableSettings.videoViewedBrazeEventEnabled) {
            // Reached only for non-live videos with a non-empty id while
            // videoViewedBrazeEventEnabled is set.
            val videoViewedEvent = BrazeEvent.VideoViewed(params.title, params.videoId)
            if (!trackedEvents.contains(videoViewedEvent)) {
                brazeAnalytics.trackEvent(videoViewedEvent)
                trackedEvents.add(videoViewedEvent)
            }
        }
    }
}
