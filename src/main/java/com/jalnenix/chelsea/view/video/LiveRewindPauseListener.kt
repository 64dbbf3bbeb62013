/*
 * Sets the shared handler's pausedByUser flag on every pause event so the play listener can act on
 * it.
 */
package com.jalnenix.chelsea.view.video

import com.longtailvideo.jwplayer.events.PauseEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnPauseListener

class LiveRewindPauseListener(private val handler: LiveRewindHandler) : OnPauseListener {
    override fun onPause(event: PauseEvent?) {
        handler.pausedByUser = true
    }
}
