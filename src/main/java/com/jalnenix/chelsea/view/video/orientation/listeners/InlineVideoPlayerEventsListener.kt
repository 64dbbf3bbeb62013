/*
 * Ties orientation to the inline player's fullscreen state, keeping the shared back callback
 * enabled only while fullscreen is on. Playback completion calls setFullscreen(false, false).
 * Destroy, or an unspecified request with a false flag, locks portrait; a true request changes
 * nothing.
 */
package com.jalnenix.chelsea.view.video.orientation.listeners

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.core.a.b.i
import com.longtailvideo.jwplayer.core.a.b.m
import com.longtailvideo.jwplayer.events.CompleteEvent
import com.longtailvideo.jwplayer.events.FullscreenEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents

internal class InlineVideoPlayerEventsListener(
    private val playerView: JWPlayerView,
    private val backPressedCallback: OnBackPressedCallback,
    activity: Activity?,
    private val requestUnspecifiedOrientation: () -> Unit,
    private val requestPortraitOrientation: () -> Unit
) : VideoPlayerEvents.OnFullscreenListener,
    VideoPlayerEvents.OnCompleteListener,
    ScreenOrientationPlayerEventsListener {

    override fun onDestroy() {
        requestPortraitOrientation()
    }

    override fun onUnspecifiedRequested(requested: Boolean) {
        if (!requested) {
            requestPortraitOrientation()
        }
    }

    override fun onFullscreen(event: FullscreenEvent) {
        // The Boolean event.a both enables or disables the back callback and chooses between
        // unlocking orientation and locking portrait.
        backPressedCallback.isEnabled = event.a
        if (event.a) {
            requestUnspecifiedOrientation()
        } else {
            requestPortraitOrientation()
        }
    }

    override fun onComplete(event: CompleteEvent) {
        playerView.setFullscreen(false, false)
    }

    override fun unbind() {
        playerView.J.b(m.FULLSCREEN, this)
        playerView.t.b(i.COMPLETE, this)
    }

    /**
     * The back callback is added to the dispatcher only for a FragmentActivity. The handler's
     * onResume also removes and re-adds this same callback. The player starts out of fullscreen
     * before J.a and t.a are called.
     */
    init {
        if (activity is FragmentActivity) {
            activity.onBackPressedDispatcher.addCallback(backPressedCallback)
        }
        playerView.setFullscreen(false, false)
        playerView.J.a(m.FULLSCREEN, this)
        playerView.t.a(i.COMPLETE, this)
    }

}
