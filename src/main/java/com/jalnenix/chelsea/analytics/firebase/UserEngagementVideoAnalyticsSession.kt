/*
 * Measures unbroken stretches of video watching and sends engagement events once three and then
 * ten seconds pass. init makes four calls on the player with this session, and deactivate repeats
 * the same four calls with b instead of a. Pause and seek completion reset the start of the
 * stretch, and onTime measures from that start.
 */
package com.jalnenix.chelsea.analytics.firebase

import co.ix.analytics.userengagement.FacebookEvent
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.WatchVideoOverTenSecEvent
import co.ix.analytics.userengagement.WatchVideoOverThreeSecEvent

import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.core.a.b.i
import com.longtailvideo.jwplayer.core.a.b.n
import com.longtailvideo.jwplayer.events.PauseEvent
import com.longtailvideo.jwplayer.events.SeekEvent
import com.longtailvideo.jwplayer.events.SeekedEvent
import com.longtailvideo.jwplayer.events.TimeEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents

class UserEngagementVideoAnalyticsSession(
    private val player: JWPlayerView,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val title: String,
    val videoId: String
) : VideoPlayerEvents.OnPauseListener,
    VideoPlayerEvents.OnSeekListener, VideoPlayerEvents.OnSeekedListener,
    VideoPlayerEvents.OnTimeListener {

    /**
     * Only moves forward and is never reset, so each event fires at most once per session, and ten
     * seconds only after three.
     */
    private enum class TrackStage { NONE, TRACKED_THREE_SEC, TRACKED_TEN_SEC }

    private var startTimeTrackingSegment: Double = 0.0
    /**
     * True between onSeek and onSeeked, and onTime skips its checks while it is set.
     */
    private var seekInProgress: Boolean = false

    private var trackStage = TrackStage.NONE

    init {
        player.t.a(i.PAUSE, this)
        player.E.a(n.SEEK, this)
        player.E.a(n.SEEKED, this)
        player.E.a(n.TIME, this)
    }

    fun deactivate() {
        player.t.b(i.PAUSE, this)
        player.E.b(n.SEEK, this)
        player.E.b(n.SEEKED, this)
        player.E.b(n.TIME, this)
    }

    override fun onPause(pe: PauseEvent?) {
        startTimeTrackingSegment = player.position
    }

    override fun onSeek(se: SeekEvent?) {
        seekInProgress = true
    }

    override fun onSeeked(se: SeekedEvent?) {
        startTimeTrackingSegment = player.position
        seekInProgress = false
    }

    override fun onTime(e: TimeEvent?) {
        e?.let {
            if (!seekInProgress) {
                // For example, a start of 20.0 and e.a of 23.5 give 3.5, which sends the
                // three-second events. The ten-second event then needs e.a above 30.0, unless a
                // pause or seek moves the start.
                val timeSpent = e.a - startTimeTrackingSegment
                if (timeSpent > 3 && trackStage == TrackStage.NONE) {
                    userEngagementAnalytics.trackEvent(WatchVideoOverThreeSecEvent(title, videoId))
                    userEngagementAnalytics.trackEvent(
                        FacebookEvent("fb_mobile_add_to_wishlist")
                    )
                    trackStage = TrackStage.TRACKED_THREE_SEC
                } else if (timeSpent > 10 && trackStage == TrackStage.TRACKED_THREE_SEC) {
                    userEngagementAnalytics.trackEvent(WatchVideoOverTenSecEvent(title, videoId))
                    trackStage = TrackStage.TRACKED_TEN_SEC
                }
            }
        }
    }
}
