package com.jalnenix.chelsea.view.video

import com.longtailvideo.jwplayer.JWPlayerView

/**
 * pausedByUser is set by the pause listener and cleared by the play listener on the next play.
 */
class LiveRewindHandler(val jwPlayerView: JWPlayerView) {
    var pausedByUser: Boolean = false
    var initialized: Boolean = false
}
