/*
 * Measures how long content actually plays between start and stop, and reports that time as a
 * ContentTimeSpent event in seconds. onPlay opens an interval by recording the start time. Pause,
 * buffer and ad-break callbacks close it through trackPause, which adds the elapsed milliseconds
 * to a running total. start stores the section configuration and registers the callbacks. stop
 * unregisters them, closes any open interval, sends the total only if enable was called since the
 * last stop, and then resets the counters.
 */
package com.jalnenix.chelsea.analytics.video

import co.ix.analytics.userengagement.ContentTimeSpent
import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.UserEngagementAnalytics

import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.core.a.b.a
import com.longtailvideo.jwplayer.core.a.b.i
import com.longtailvideo.jwplayer.events.AdBreakEndEvent
import com.longtailvideo.jwplayer.events.AdBreakStartEvent
import com.longtailvideo.jwplayer.events.BufferEvent
import com.longtailvideo.jwplayer.events.PauseEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents

internal class ContentTimeSpentListener(
    private val player: JWPlayerView,
    private val userEngagementAnalytics: UserEngagementAnalytics
) : VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener, VideoPlayerEvents.OnBufferListener,
    AdvertisingEvents.OnAdBreakStartListener, AdvertisingEvents.OnAdBreakEndListener {

    /**
     * Set by start and read by stop; while it is null, stop sends nothing.
     */
    private var configuration: VideoProgressListener.Configuration? = null

    /**
     * Turned on by enable and cleared by every stop, so each session must be enabled again before
     * it is reported.
     */
    private var isEnabled = false

    private var timeSpentMillis: Long = 0
    private var playTimeMillis: Long = 0
    private var pauseTimeMillis: Long = 0
    /**
     * True while an interval is open; it stops a second play from overwriting the start time and
     * stops a repeated pause from adding the same interval twice.
     */
    private var wasOnPlayCalled = false

    override fun onPause(event: PauseEvent) = trackPause()

    override fun onBuffer(event: BufferEvent) = trackPause()

    override fun onAdBreakStart(event: AdBreakStartEvent) = trackPause()

    override fun onAdBreakEnd(event: AdBreakEndEvent) = trackPause()

    /**
     * Only the first play after an interval closes records the start; repeated play events keep
     * the earlier timestamp.
     */
    override fun onPlay(event: PlayEvent) {
        if (!wasOnPlayCalled) {
            wasOnPlayCalled = true
            playTimeMillis = System.currentTimeMillis()
        }
    }

    fun enable() {
        isEnabled = true
    }

    // Stores the configuration and subscribes to the player events that affect the time spent
    fun start(configuration: VideoProgressListener.Configuration) {
        this.configuration = configuration
        player.t.a(i.PLAY, this)
        player.t.a(i.BUFFER, this)
        player.t.a(i.PAUSE, this)

        player.u.a(a.AD_BREAK_START, this)
        player.u.a(a.AD_BREAK_END, this)
    }

    fun stop() {
        player.t.b(i.PLAY, this)
        player.t.b(i.BUFFER, this)
        player.t.b(i.PAUSE, this)

        player.u.b(a.AD_BREAK_START, this)
        player.u.b(a.AD_BREAK_END, this)

        // Closes any interval still open first, so time played up to stop is included in the
        // report.
        trackPause()
        configuration?.let { (section, sectionL1, sectionL2, _, params) ->
            if (isEnabled) {
                // Converts milliseconds to fractional seconds, e.g. 3500 ms becomes 3.5, and sends
                // empty params when the configuration has none.
                userEngagementAnalytics.trackEvent(
                    ContentTimeSpent(
                        section,
                        sectionL1,
                        sectionL2,
                        timeSpentMillis / 1000f,
                        params ?: EngagementAnalyticsParams()
                    )
                )
            }
        }
        timeSpentMillis = 0
        playTimeMillis = 0
        pauseTimeMillis = 0
        isEnabled = false
    }

    /**
     * Example: play at 1000 and pause at 4500 adds 3500 ms; a second pause before another play
     * returns early and adds nothing.
     */
    private fun trackPause() {
        if (!wasOnPlayCalled) return
        pauseTimeMillis = System.currentTimeMillis()
        if (playTimeMillis > 0) {
            timeSpentMillis += (if (pauseTimeMillis > 0) pauseTimeMillis else System.currentTimeMillis()) - playTimeMillis
        }
        wasOnPlayCalled = false
    }
}
