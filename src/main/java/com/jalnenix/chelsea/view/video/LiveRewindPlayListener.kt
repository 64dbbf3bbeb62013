/*
 * Acts on the first play event after a pause recorded by LiveRewindPauseListener, passing a
 * negative offset to the player's a_3.
 */
package com.jalnenix.chelsea.view.video

import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnPlayListener

class LiveRewindPlayListener(private val playerView: JWPlayerView, private val handler: LiveRewindHandler) : OnPlayListener {
    override fun onPlay(event: PlayEvent?) {
        if (handler.pausedByUser) {
            // Cleared before the call so later play events without a new pause skip it.
            handler.pausedByUser = false
            // Offset is shorter when the player reports a duration
            playerView.a_3.a(if (handler.jwPlayerView.duration.toInt() != -1) -25.0 else -60.0)
        }
    }
}
