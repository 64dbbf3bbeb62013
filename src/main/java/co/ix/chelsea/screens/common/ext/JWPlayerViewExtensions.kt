package co.ix.chelsea.screens.common.ext

import com.longtailvideo.jwplayer.JWPlayerView

/**
 * Enters or leaves fullscreen with rotation allowed; a player already in the asked state is left as
 * it is.
 */
fun JWPlayerView.makeFullscreen(fullscreen: Boolean) {
    if (this.fullscreen != fullscreen) {
        setFullscreen(fullscreen, true)
    }
}
