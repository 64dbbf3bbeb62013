/*
 * Coordinates screen orientation and back-press handling for a JWPlayerView according to its
 * display mode. The constructor builds one mode-specific listener and hands it the orientation
 * lambdas and, for STANDALONE and INLINE, the shared back callback; later lifecycle calls are
 * either forwarded to that listener or handled here. The back callback is removed and re-added to
 * the activity's dispatcher on each resume, and removed on pause and unbind, so it is registered
 * only while the screen is resumed.
 */
package com.jalnenix.chelsea.view.video.orientation.handler

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import co.ix.chelsea.screens.common.ext.makeFullscreen
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.core.PlayerState
import com.jalnenix.chelsea.view.video.VideoPlayerView.Mode
import com.jalnenix.chelsea.view.video.orientation.listeners.ChromecastVideoPlayerEventsListener
import com.jalnenix.chelsea.view.video.orientation.listeners.FullscreenVideoPlayerEventsListener
import com.jalnenix.chelsea.view.video.orientation.listeners.InlineVideoPlayerEventsListener
import com.jalnenix.chelsea.view.video.orientation.listeners.ScreenOrientationPlayerEventsListener
import com.jalnenix.chelsea.view.video.orientation.listeners.StandaloneVideoPlayerEventsListener
import co.ix.chelsea.screens.common.ext.isSystemScreenRotationEnabled

internal class DefaultScreenOrientationHandler(
    private val jwPlayerView: JWPlayerView,
    private val activity: Activity?,
    private val mode: Mode
) : ScreenOrientationHandler {

    /**
     * Starts disabled, and this class never enables it, so it stays inactive until a listener that
     * receives it changes that. allowRotation is true only for STANDALONE and FULLSCREEN, and it
     * becomes the second argument to setFullscreen when back is pressed.
     */
    private val backPressedCallback =
        HandlerBackPressedCallback(mode == Mode.STANDALONE || mode == Mode.FULLSCREEN, enabled = false)

    private val playerEventsListener: ScreenOrientationPlayerEventsListener

    init {
        // Leaves the orientation untouched when activity is null or
        // isSystemScreenRotationEnabled() returns false, so an unlocked orientation is only
        // requested when that check passes.
        val requestUnspecifiedOrientation = {
            if (activity != null && activity.isSystemScreenRotationEnabled()) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            Unit
        }
        val requestPortraitOrientation = {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            Unit
        }
        // The when covers every Mode, so a new Mode value needs its own branch. FULLSCREEN gets no
        // back callback and CHROMECAST gets only the portrait lambda.
        playerEventsListener = when (mode) {
            Mode.STANDALONE ->
                StandaloneVideoPlayerEventsListener(
                    jwPlayerView, backPressedCallback, requestUnspecifiedOrientation, requestPortraitOrientation
                )
            Mode.FULLSCREEN ->
                FullscreenVideoPlayerEventsListener(jwPlayerView, requestUnspecifiedOrientation, jwPlayerView::makeFullscreen)
            Mode.INLINE ->
                InlineVideoPlayerEventsListener(
                    jwPlayerView, backPressedCallback, activity, requestUnspecifiedOrientation, requestPortraitOrientation
                )
            Mode.CHROMECAST ->
                ChromecastVideoPlayerEventsListener(jwPlayerView, requestPortraitOrientation)
        }

    }

    override fun onDestroy() {
        playerEventsListener.onDestroy()
    }

    /**
     * Only STANDALONE ties fullscreen to rotation: ORIENTATION_LANDSCAPE gives setFullscreen(true,
     * true), and portrait or undefined gives setFullscreen(false, true).
     */
    override fun changeConfiguration(newConfig: Configuration) {
        if (mode == Mode.STANDALONE) {
            jwPlayerView.setFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE, true)
        }
    }

    /**
     * Removing first means resuming twice cannot leave two registrations. Re-adding also puts this
     * callback ahead of callbacks added earlier. When the activity is null or not a
     * FragmentActivity, the callback stays unregistered.
     */
    override fun onResume() {
        backPressedCallback.remove()
        (activity as? FragmentActivity)?.onBackPressedDispatcher?.addCallback(backPressedCallback)
    }

    /**
     * Locks portrait whether or not system rotation is enabled, unlike the unlock path, which
     * checks that setting first.
     */
    override fun onPause() {
        if (mode == Mode.STANDALONE || mode == Mode.FULLSCREEN) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        backPressedCallback.remove()
    }

    /**
     * An IDLE player is taken out of fullscreen with rotation disallowed. In any other state, the
     * orientation is unlocked using the same check as requestUnspecifiedOrientation.
     */
    override fun onStart() {
        if (mode == Mode.STANDALONE || mode == Mode.FULLSCREEN) {
            if (jwPlayerView.state == PlayerState.IDLE) {
                jwPlayerView.setFullscreen(false, false)
            } else if (activity != null && activity.isSystemScreenRotationEnabled()) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }
    }

    override fun onUnspecifiedRequested(requested: Boolean) {
        playerEventsListener.onUnspecifiedRequested(requested)
    }

    /**
     * Unlike onDestroy, which only forwards, unbind also detaches the back callback.
     */
    override fun unbind() {
        backPressedCallback.remove()
        playerEventsListener.unbind()
    }

    /**
     * An inner class, so it can reach jwPlayerView; each handled back press leaves fullscreen.
     */
    private inner class HandlerBackPressedCallback(private val allowRotation: Boolean, enabled: Boolean) :
        OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
            jwPlayerView.setFullscreen(false, allowRotation)
        }
    }
}
