/*
 * Ties the window's keep-screen-on flag to player events: construction registers this object for
 * play, pause, complete and error. Play sets FLAG_KEEP_SCREEN_ON, and the other three clear it
 * through one helper.
 */
package com.jalnenix.chelsea.view.video

import android.app.Activity
import android.view.WindowManager
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.core.a.b.i
import com.longtailvideo.jwplayer.events.CompleteEvent
import com.longtailvideo.jwplayer.events.ErrorEvent
import com.longtailvideo.jwplayer.events.PauseEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents

/**
 * Keeps the activity's screen on while the player plays and lets it turn off once playback pauses,
 * completes or fails. Without an activity it does nothing.
 */
class KeepScreenOnHandler(
    jwPlayerView: JWPlayerView,
    private val activity: Activity?
) : VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnPauseListener,
    VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnErrorListener {

    /**
     * Registration runs once, at construction, with the same instance for all four event types.
     */
    init {
        jwPlayerView.t.a(i.PLAY, this)
        jwPlayerView.t.a(i.PAUSE, this)
        jwPlayerView.t.a(i.COMPLETE, this)
        jwPlayerView.t.a(i.ERROR, this)
    }

    override fun onPlay(event: PlayEvent?) = keepScreenOn(true)

    override fun onPause(event: PauseEvent?) = keepScreenOn(false)

    override fun onComplete(event: CompleteEvent?) = keepScreenOn(false)

    override fun onError(event: ErrorEvent?) = keepScreenOn(false)

    private fun keepScreenOn(keepOn: Boolean) {
        // A null activity turns every event into a no-op.
        val window = activity?.window ?: return
        if (keepOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            // The flag belongs to the whole window, so clearing it also ends a keep-on request
            // made elsewhere for the same window.
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
