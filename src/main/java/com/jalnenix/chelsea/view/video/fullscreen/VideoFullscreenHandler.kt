/*
 * Coordinates fullscreen by driving three delegates in order: it locks orientation, sets the
 * system UI flags, then moves the layout. Player callbacks map to setFullscreen. Lifecycle
 * callbacks re-apply immersive mode and re-arm the orientation listener, or stop it. onDestroy
 * also cancels any pending orientation runnable and restores the layout.
 */
package com.jalnenix.chelsea.view.video.fullscreen

import android.content.pm.ActivityInfo
import android.view.Surface

class VideoFullscreenHandler(
	@JvmField val layoutDelegate: LayoutDelegate,
	@JvmField val deviceOrientationDelegate: DeviceOrientationDelegate,
	@JvmField val systemUiDelegate: SystemUIDelegate
) : SimpleFullscreenHandler() {

	override fun onFullscreenRequested() {
		setFullscreen(true)
	}

	override fun onFullscreenExitRequested() {
		setFullscreen(false)
	}

	override fun activate() {
		// Immersive flags are re-applied only while in fullscreen.
		if (systemUiDelegate.fullscreen) {
			systemUiDelegate.changeSystemUIVisibility(false)
		}
		if (deviceOrientationDelegate.allowRotation) {
			deviceOrientationDelegate.listenOrientationChanges()
		}
	}

	override fun onPause() {
		deviceOrientationDelegate.orientationListener.disable()
	}

	override fun onResume() {
		if (systemUiDelegate.fullscreen) {
			systemUiDelegate.changeSystemUIVisibility(false)
		}
		if (deviceOrientationDelegate.allowRotation) {
			deviceOrientationDelegate.listenOrientationChanges()
		}
	}

	override fun onDestroy() {
		deviceOrientationDelegate.orientationListener.disable()
		// Removes a pending unlock runnable so it cannot change orientation after destroy.
		deviceOrientationDelegate.changeOrientationRunnable?.let {
			deviceOrientationDelegate.handler.removeCallbacks(it)
		}
		systemUiDelegate.changeSystemUIVisibility(true)
		layoutDelegate.onDestroy()
	}

	override fun onAllowRotationChanged(allowRotation: Boolean) {
		// This only stores the value; it takes effect at the next listenOrientationChanges call.
		deviceOrientationDelegate.allowRotation = allowRotation
	}

	fun setFullscreen(isFullscreen: Boolean) {
		deviceOrientationDelegate.apply {
			fullscreen = isFullscreen
			val windowManager = activity.windowManager
			val display = windowManager.defaultDisplay
			val rotation = display.rotation
			if (isFullscreen) {
				// Example: at ROTATION_270 the device is already held in reverse landscape, so
				// locking to REVERSE_LANDSCAPE avoids flipping the screen 180°; any other rotation
				// locks to normal landscape.
				if (rotation == Surface.ROTATION_270) {
					activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
				} else {
					activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				}
			} else {
				activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
			}
			// Re-arms the orientation listener, which disables itself after firing, so the user
			// can later rotate out of the locked orientation.
			listenOrientationChanges()
		}

		systemUiDelegate.apply {
			fullscreen = isFullscreen
			changeSystemUIVisibility(!isFullscreen)
		}
		layoutDelegate.setFullscreen(isFullscreen)
	}
}
