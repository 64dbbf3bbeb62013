/*
 * Switches the window's decor view between normal system bars and sticky immersive fullscreen. The
 * fullscreen flag is stored for callers to check.
 */
package com.jalnenix.chelsea.view.video.fullscreen

import android.view.View

class SystemUIDelegate(
	@JvmField val decorView: View
) {

	@JvmField
	var fullscreen: Boolean = false

	fun changeSystemUIVisibility(show: Boolean) {
		if (show) {
			// Clears every immersive flag, so the status and navigation bars return.
			decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
		} else {
			decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				or View.SYSTEM_UI_FLAG_FULLSCREEN
				or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				or View.SYSTEM_UI_FLAG_LOW_PROFILE)
		}
	}
}
