/*
 * Sets how a JW Player view reacts to orientation and back presses, based on the player mode. It
 * builds one back-press callback, which leaves fullscreen and allows rotation only in standalone
 * and fullscreen modes. It also builds one player-events listener chosen by mode, and passes it
 * callbacks that request portrait or unspecified orientation on the host activity.
 */
package com.jalnenix.chelsea.view.video

import android.app.Activity
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

import androidx.activity.OnBackPressedCallback

import co.ix.chelsea.screens.common.ext.makeFullscreen

import com.longtailvideo.jwplayer.JWPlayerView
import com.jalnenix.chelsea.view.video.orientation.ChromecastVideoPlayerEventsListener
import com.jalnenix.chelsea.view.video.orientation.FullscreenVideoPlayerEventsListener
import com.jalnenix.chelsea.view.video.orientation.InlineVideoPlayerEventsListener
import com.jalnenix.chelsea.view.video.orientation.ScreenOrientationPlayerEventsListener
import com.jalnenix.chelsea.view.video.orientation.StandaloneVideoPlayerEventsListener
import co.ix.chelsea.screens.common.ext.isSystemScreenRotationEnabled

internal class ScreenOrientationHandler(private val jwPlayerView: JWPlayerView,
                                        private val activity: Activity?,
                                        private val mode: VideoPlayerView.Mode) {

    /**
     * The callback starts disabled, so it intercepts back presses only after something enables it.
     * It is declared before playerEventsListener because several listeners below receive this
     * instance during initialization.
     */
    val backPressedCallback: OnBackPressedCallback = HandlerBackPressedCallback(allowRotation =
                                                                         mode == VideoPlayerView.Mode.STANDALONE
                                                                         || mode == VideoPlayerView.Mode.FULLSCREEN)

    val playerEventsListener: ScreenOrientationPlayerEventsListener = when (mode) {
        VideoPlayerView.Mode.STANDALONE -> StandaloneVideoPlayerEventsListener(
                jwPlayerView,
                backPressedCallback,
                ::requestUnspecifiedOrientation,
                ::requestPortraitOrientation
        )
        // Fullscreen mode gets no back callback and no portrait request; it forces fullscreen
        // through makeFullscreen instead.
        VideoPlayerView.Mode.FULLSCREEN -> FullscreenVideoPlayerEventsListener(jwPlayerView,
                                                          ::requestUnspecifiedOrientation,
                                                          jwPlayerView::makeFullscreen)
        VideoPlayerView.Mode.INLINE -> InlineVideoPlayerEventsListener(
                jwPlayerView,
                backPressedCallback,
                activity,
                ::requestUnspecifiedOrientation,
                ::requestPortraitOrientation
        )
        VideoPlayerView.Mode.CHROMECAST -> ChromecastVideoPlayerEventsListener(jwPlayerView, ::requestPortraitOrientation)
    }

    /**
     * Orientation is unlocked only when the system auto-rotate setting is on; with a null activity
     * or with rotation locked, the current request stays unchanged.
     */
    private fun requestUnspecifiedOrientation() {
        if (activity != null && activity.isSystemScreenRotationEnabled()) {
            activity.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    private fun requestPortraitOrientation() {
        // A null activity makes this a no-op.
        activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
    }


    private inner class HandlerBackPressedCallback(private val allowRotation: Boolean,
                                                   enabled: Boolean = false) : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            // This exits fullscreen with allowRotation fixed at construction: true for STANDALONE
            // and FULLSCREEN, false for INLINE and CHROMECAST.
            jwPlayerView.setFullscreen(false, allowRotation)
        }
    }
}
