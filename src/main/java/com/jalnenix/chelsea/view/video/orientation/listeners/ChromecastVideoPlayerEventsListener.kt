/*
 * Keeps the activity in portrait for a Chromecast player. Portrait is requested on creation, on
 * destroy, on each fullscreen event, and on every unspecified request whatever its flag.
 */
package com.jalnenix.chelsea.view.video.orientation.listeners

import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.core.a.b.m
import com.longtailvideo.jwplayer.events.FullscreenEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents

internal class ChromecastVideoPlayerEventsListener(
    private val playerView: JWPlayerView,
    private val requestPortraitOrientation: () -> Unit
) : ScreenOrientationPlayerEventsListener, VideoPlayerEvents.OnFullscreenListener {

    override fun onDestroy() {
        requestPortraitOrientation()
    }

    override fun onUnspecifiedRequested(requested: Boolean) {
        requestPortraitOrientation()
    }

    override fun onFullscreen(event: FullscreenEvent) {
        requestPortraitOrientation()
    }

    override fun unbind() {
        playerView.J.b(m.FULLSCREEN, this)
    }

    /**
     * init and unbind pass the same m.FULLSCREEN and this pair to J.a and J.b.
     */
    init {
        playerView.J.a(m.FULLSCREEN, this)
        requestPortraitOrientation()
    }
}
