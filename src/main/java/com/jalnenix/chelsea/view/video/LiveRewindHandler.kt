package com.jalnenix.chelsea.view.video

import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.core.a.b.i

/**
 * pausedByUser is set by the pause listener and cleared by the play listener on the next play.
 */
class LiveRewindHandler(val jwPlayerView: JWPlayerView) {
    var pausedByUser: Boolean = false
    var initialized: Boolean = false

    /**
     * Registers the pause and play listeners once; later calls do nothing.
     */
    fun init() {
        if (initialized) return
        initialized = true
        jwPlayerView.t.a(i.PAUSE, LiveRewindPauseListener(this))
        jwPlayerView.t.a(i.PLAY, LiveRewindPlayListener(jwPlayerView, this))
    }
}
