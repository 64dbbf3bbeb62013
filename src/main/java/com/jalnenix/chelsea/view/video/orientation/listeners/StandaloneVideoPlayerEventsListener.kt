/*
 * Ties a player view's fullscreen, play and ad-play events to screen orientation and back
 * handling. The constructor registers this object for all three events, and unbind removes the
 * same three registrations. Play and ad-play both request unspecified orientation, onDestroy
 * requests portrait, and fullscreen events switch the back-press callback on or off.
 */
package com.jalnenix.chelsea.view.video.orientation.listeners

import androidx.activity.OnBackPressedCallback
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.core.a.b.a
import com.longtailvideo.jwplayer.core.a.b.i
import com.longtailvideo.jwplayer.core.a.b.m
import com.longtailvideo.jwplayer.events.AdPlayEvent
import com.longtailvideo.jwplayer.events.FullscreenEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents.OnAdPlayListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnFullscreenListener
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents.OnPlayListener

class StandaloneVideoPlayerEventsListener constructor(
    private val playerView: JWPlayerView,
    private val backPressedCallback: OnBackPressedCallback,
    private val requestUnspecifiedOrientation: () -> Unit,
    private val requestPortraitOrientation: () -> Unit
) : ScreenOrientationPlayerEventsListener,
    OnFullscreenListener,
    OnPlayListener,
    OnAdPlayListener {

    init {
        playerView.J.a(m.FULLSCREEN, this)
        playerView.t.a(i.PLAY, this)
        playerView.u.a(a.AD_PLAY, this)
    }

    /**
     * Must mirror the init block exactly, or the player keeps calling this object after it is
     * unbound.
     */
    override fun unbind() {
        playerView.J.b(m.FULLSCREEN, this)
        playerView.t.b(i.PLAY, this)
        playerView.u.b(a.AD_PLAY, this)
    }

    // we don't need to handle this state here
    override fun onUnspecifiedRequested(isRequested: Boolean) = Unit

    /**
     * The callback's enabled flag follows the value carried by each fullscreen event, so back
     * presses reach it only while that value is true.
     */
    override fun onFullscreen(event: FullscreenEvent) {
        backPressedCallback.isEnabled = event.a
    }

    override fun onDestroy() {
        requestPortraitOrientation()
    }

    override fun onPlay(event: PlayEvent) {
        requestUnspecifiedOrientation()
    }

    override fun onAdPlay(event: AdPlayEvent) {
        requestUnspecifiedOrientation()
    }
}
