/*
 * Watches the device angle and, once the device is held the way the current mode expects, hands
 * orientation back to the system. While in fullscreen that means near landscape; otherwise near
 * portrait. After 200 ms it unlocks orientation and tells the listener. The orientation listener
 * disables itself after each trigger, so listenOrientationChanges must be called again to re-arm
 * it.
 */
package com.jalnenix.chelsea.view.video.fullscreen

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Handler
import android.view.OrientationEventListener
import co.ix.chelsea.screens.common.ext.isSystemScreenRotationEnabled


class DeviceOrientationDelegate(
	@JvmField val activity: Activity,
	@JvmField val handler: Handler,
	@JvmField val listener: OnUnspecifiedRequestedListener
) {

	@JvmField
	var fullscreen: Boolean = false
	@JvmField
	var allowRotation: Boolean = true

	@JvmField
	var changeOrientationRunnable: Runnable? = null

	@JvmField
	val orientationListener = object : OrientationEventListener(activity) {
		override fun onOrientationChanged(orientation: Int) {
			// Nothing happens when the user has turned off system auto-rotation.
			if (!activity.isSystemScreenRotationEnabled()) return

			if (fullscreen) {
				// Landscape window is 90 ± 4 or 270 ± 4 degrees; for example, 92 triggers and 96
				// does not.
				if (orientation in 86..94 || orientation in 266..274) {
					// The fullscreen value is captured now, so the listener gets the mode as it
					// was when the angle was reached.
					val requestedFullscreen = fullscreen
					changeOrientationRunnable = Runnable {
						activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
						listener.requested(requestedFullscreen)
					}
					handler.postDelayed(changeOrientationRunnable, TIMEOUT_BEFORE_REQUEST)
					// Disables the listener so one turn schedules just one runnable.
					disable()
				}
			} else if (orientation in 0..4 || orientation in 356..364) {
				val requestedFullscreen = fullscreen
				changeOrientationRunnable = Runnable {
					activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
					listener.requested(requestedFullscreen)
				}
				handler.postDelayed(changeOrientationRunnable, TIMEOUT_BEFORE_REQUEST)
				disable()
			}
		}
	}

	/**
	 * A false allowRotation blocks enabling for this one call only, because it is reset to true
	 * afterwards. For example, false → not enabled → true; the next call enables the listener.
	 */
	fun listenOrientationChanges() {
		if (allowRotation && orientationListener.canDetectOrientation()) {
			orientationListener.enable()
		}
		if (!allowRotation) {
			allowRotation = true
		}
	}

	companion object {
		private const val TIMEOUT_BEFORE_REQUEST = 200L
	}

	interface OnUnspecifiedRequestedListener {

		fun requested(fullscreen: Boolean)
	}
}
