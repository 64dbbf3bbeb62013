/*
 * Base for delegates that move a JWPlayerView into a dialog for fullscreen. It keeps the
 * fullscreen flag and an ancestor that is hidden while the dialog shows, and onDestroy leaves
 * fullscreen if it is still on.
 */
package com.jalnenix.chelsea.view.video.fullscreen

import android.app.Dialog
import android.view.View
import android.view.ViewGroup

import com.longtailvideo.jwplayer.JWPlayerView

abstract class BaseLayoutDelegate(
	@JvmField val jwPlayerView: JWPlayerView,
	@JvmField val dialog: Dialog
) : LayoutDelegate {

	@JvmField
	var isFullscreen: Boolean = false
	@JvmField
	var parent: ViewGroup? = null

	// Picks the ViewGroup right below the outermost one in the player's hierarchy
	fun findAppropriateParent() {
		// Example: with player → A → B → C, all ViewGroups, the loop ends with lastTmp = C and
		// resultParent = B. With only one ViewGroup ancestor, parent stays null and
		// setParentVisible does nothing. Ancestors that are not ViewGroups are skipped.
		var resultParent: ViewGroup? = null
		var lastTmp: ViewGroup? = null
		var parent = jwPlayerView.parent
		while (parent != null) {
			if (parent is ViewGroup) {
				resultParent = lastTmp
				lastTmp = parent
			}
			parent = parent.parent
		}
		this.parent = resultParent
	}

	override fun onDestroy() {
		if (isFullscreen) {
			setFullscreen(false)
		}
	}

	fun setParentVisible(isVisible: Boolean) {
		parent?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
	}
}
