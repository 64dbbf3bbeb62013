/*
 * Sends user-engagement events for one video session: a view on the first play, a 0 percent mark
 * before play, and progress marks as playback crosses fixed thresholds or completes. Callbacks are
 * registered at construction but do nothing until setup supplies a configuration. trackedEvents
 * records what has been sent so that each event fires once per setup, and setup clears it for the
 * next media. When trackContentTimeSpent is true, setup also restarts a ContentTimeSpentListener
 * and onBeforePlay enables it, so time is reported only for sessions that reached the 0 percent
 * mark.
 */
package com.jalnenix.chelsea.analytics.video

import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.VideoProgress
import co.ix.analytics.userengagement.VideoProgress.VideoPlaybackAnalyticsPosition.PERCENT_0
import co.ix.analytics.userengagement.VideoProgress.VideoPlaybackAnalyticsPosition.PERCENT_10
import co.ix.analytics.userengagement.VideoProgress.VideoPlaybackAnalyticsPosition.PERCENT_25
import co.ix.analytics.userengagement.VideoProgress.VideoPlaybackAnalyticsPosition.PERCENT_50
import co.ix.analytics.userengagement.VideoProgress.VideoPlaybackAnalyticsPosition.PERCENT_75
import co.ix.analytics.userengagement.VideoProgress.VideoPlaybackAnalyticsPosition.PERCENT_95
import co.ix.analytics.userengagement.VideoProgress.VideoPlaybackAnalyticsPosition.PERCENT_100
import co.ix.analytics.userengagement.VideoView

import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.core.a.b.a
import com.longtailvideo.jwplayer.core.a.b.i
import com.longtailvideo.jwplayer.core.a.b.n
import com.longtailvideo.jwplayer.events.BeforePlayEvent
import com.longtailvideo.jwplayer.events.CompleteEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.TimeEvent
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents

class VideoProgressListener(
    val player: JWPlayerView,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    val trackContentTimeSpent: Boolean
) : VideoPlayerEvents.OnTimeListener, AdvertisingEvents.OnBeforePlayListener, VideoPlayerEvents.OnCompleteListener,
    VideoPlayerEvents.OnPlayListener {

    /**
     * Lazy, so no instance is created unless trackContentTimeSpent leads to it being used.
     */
    internal val contentTimeSpentListener by lazy { ContentTimeSpentListener(player, userEngagementAnalytics) }

    /**
     * PERCENT_0 is absent because onBeforePlay sends it; PERCENT_100 is shared with onComplete, so
     * whichever arrives first sends it.
     */
    private val eventsToTrackOnTime = arrayOf(
        PERCENT_10,
        PERCENT_25,
        PERCENT_50,
        PERCENT_75,
        PERCENT_95,
        PERCENT_100
    )

    private var configuration: Configuration? = null
    /**
     * Holds both progress positions and the VideoViewEvent marker, which is why the element type
     * is Any.
     */
    private val trackedEvents = mutableSetOf<Any>()

    init {
        player.E.a(n.TIME, this)
        player.t.a(i.COMPLETE, this)
        player.u.a(a.BEFORE_PLAY, this)
        player.t.a(i.PLAY, this)
    }

    /**
     * Sends VideoView only on the first play after setup; later plays, such as resuming, are
     * ignored.
     */
    override fun onPlay(event: PlayEvent) {
        configuration?.let { (section, sectionL1, sectionL2, _, params) ->
            if (trackedEvents.contains(VideoViewEvent)) return
            trackedEvents.add(VideoViewEvent)
            userEngagementAnalytics.trackEvent(
                VideoView(
                    section,
                    sectionL1,
                    sectionL2,
                    params
                )
            )
        }
    }

    override fun onBeforePlay(event: BeforePlayEvent) {
        configuration?.let { (section, sectionL1, sectionL2, _, params) ->
            if (trackedEvents.contains(PERCENT_0)) return
            if (trackContentTimeSpent) {
                contentTimeSpentListener.enable()
            }
            trackedEvents.add(PERCENT_0)
            userEngagementAnalytics.trackEvent(
                VideoProgress(
                    PERCENT_0,
                    section,
                    sectionL1,
                    sectionL2,
                    params
                )
            )
        }
    }

    override fun onTime(event: TimeEvent) {
        val configuration = configuration ?: return
        // Progress is reported only when isLive is exactly false; true and null both skip it.
        if (configuration.isLive != false) return

        val percent = event.a / event.b

        // One callback can pass several thresholds, e.g. a jump from before PERCENT_25 to past
        // PERCENT_50 sends PERCENT_25 and then PERCENT_50, in array order.
        for (position in eventsToTrackOnTime) {
            val positionValue = position.value
            if (percent >= positionValue && !trackedEvents.contains(position)) {
                trackedEvents.add(position)
                userEngagementAnalytics.trackEvent(
                    VideoProgress(
                        position,
                        configuration.section,
                        configuration.sectionL1,
                        configuration.sectionL2,
                        configuration.params
                    )
                )
            }
        }
    }

    override fun onComplete(event: CompleteEvent) {
        configuration?.let { (section, sectionL1, sectionL2, _, params) ->
            if (trackedEvents.contains(PERCENT_100)) return
            trackedEvents.add(PERCENT_100)
            userEngagementAnalytics.trackEvent(
                VideoProgress(
                    PERCENT_100,
                    section,
                    sectionL1,
                    sectionL2,
                    params
                )
            )
        }
    }

    /**
     * The content listener's stop reports the previous session under its old configuration before
     * start installs the new one; clearing trackedEvents lets every mark fire again.
     */
    fun setup(configuration: Configuration) {
        this.configuration = configuration
        if (trackContentTimeSpent) contentTimeSpentListener.apply {
            stop()
            start(configuration)
        }
        trackedEvents.clear()
    }

    /**
     * Marker stored in trackedEvents to record that VideoView was sent.
     */
    private object VideoViewEvent

    /**
     * Also used by ContentTimeSpentListener; callers destructure it by position and skip isLive.
     */
    data class Configuration(
        val section: String,
        val sectionL1: String?,
        val sectionL2: String?,
        val isLive: Boolean?,
        val params: EngagementAnalyticsParams?
    )
}
