/*
 * Drives fullscreen from playback for the FULLSCREEN mode. Playing content or an ad calls
 * makeFullscreen(true) and then unlocks orientation. Pause, completion and errors for content or
 * ads call makeFullscreen(false). This listener only ever unlocks orientation; portrait is
 * restored by the handler's onPause. For example, play, then pause, then play gives makeFullscreen
 * calls of true, false, true.
 */
package com.jalnenix.chelsea.view.video.orientation.listeners

import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.core.a.b.a
import com.longtailvideo.jwplayer.core.a.b.i
import com.longtailvideo.jwplayer.events.AdErrorEvent
import com.longtailvideo.jwplayer.events.AdPauseEvent
import com.longtailvideo.jwplayer.events.AdPlayEvent
import com.longtailvideo.jwplayer.events.CompleteEvent
import com.longtailvideo.jwplayer.events.ErrorEvent
import com.longtailvideo.jwplayer.events.PauseEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents

internal class FullscreenVideoPlayerEventsListener(
    private val playerView: JWPlayerView,
    private val requestUnspecifiedOrientation: () -> Unit,
    private val makeFullscreen: (Boolean) -> Unit
) : VideoPlayerEvents.OnPlayListener,
    VideoPlayerEvents.OnPauseListener,
    VideoPlayerEvents.OnCompleteListener,
    VideoPlayerEvents.OnErrorListener,
    AdvertisingEvents.OnAdPlayListener,
    AdvertisingEvents.OnAdPauseListener,
    AdvertisingEvents.OnAdErrorListener,
    ScreenOrientationPlayerEventsListener {

    /**
     * No orientation is restored on destroy in this mode.
     */
    override fun onDestroy() {
        // no-op
    }

    override fun onUnspecifiedRequested(requested: Boolean) {
        // no-op
    }

    override fun onPlay(event: PlayEvent) {
        makeFullscreen(true)
        requestUnspecifiedOrientation()
    }

    override fun onPause(event: PauseEvent) {
        makeFullscreen(false)
    }

    override fun onComplete(event: CompleteEvent) {
        makeFullscreen(false)
    }

    override fun onError(event: ErrorEvent) {
        makeFullscreen(false)
    }

    /**
     * An ad start is treated like a content start, so fullscreen also covers ads.
     */
    override fun onAdPlay(event: AdPlayEvent) {
        makeFullscreen(true)
        requestUnspecifiedOrientation()
    }

    override fun onAdError(event: AdErrorEvent) {
        makeFullscreen(false)
    }

    override fun onAdPause(event: AdPauseEvent) {
        makeFullscreen(false)
    }

    /**
     * Each pair passed to t.a or u.a in init is passed to t.b or u.b here, so any pair added to
     * init needs a matching line here.
     */
    override fun unbind() {
        playerView.t.b(i.PLAY, this)
        playerView.t.b(i.PAUSE, this)
        playerView.t.b(i.COMPLETE, this)
        playerView.t.b(i.ERROR, this)
        playerView.u.b(a.AD_PLAY, this)
        playerView.u.b(a.AD_PAUSE, this)
        playerView.u.b(a.AD_ERROR, this)
    }

    init {
        playerView.t.a(i.PLAY, this)
        playerView.t.a(i.PAUSE, this)
        playerView.t.a(i.COMPLETE, this)
        playerView.t.a(i.ERROR, this)
        playerView.u.a(a.AD_PLAY, this)
        playerView.u.a(a.AD_PAUSE, this)
        playerView.u.a(a.AD_ERROR, this)
    }
}
