/*
 * A FullscreenHandler whose callbacks all do nothing, so subclasses override only what they need.
 * It also adds its own open activate hook, which is not an override, for subclasses to fill in.
 */
package com.jalnenix.chelsea.view.video.fullscreen

import android.view.ViewGroup

import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler

abstract class SimpleFullscreenHandler : FullscreenHandler {

	override fun updateLayoutParams(layoutParams: ViewGroup.LayoutParams?) {
		// no-op
	}

	override fun onPause() {
		// no-op
	}

	override fun onResume() {
		// no-op
	}

	override fun onDestroy() {
		// no-op
	}

	open fun activate() {
		// no-op
	}

	override fun setUseFullscreenLayoutFlags(isFullscreen: Boolean) {
		// no-op
	}

	override fun onAllowRotationChanged(allowRotation: Boolean) {
		// no-op
	}

	override fun onFullscreenRequested() {
		// no-op
	}

	override fun onFullscreenExitRequested() {
		// no-op
	}
}
