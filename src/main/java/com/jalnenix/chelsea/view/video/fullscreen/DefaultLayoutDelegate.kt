/*
 * Moves the player from its parent into a full-size dialog and back. A placeholder holds its slot
 * while it is away. The saved parent, layout params and index must survive between the enter call
 * and the exit call.
 */
package com.jalnenix.chelsea.view.video.fullscreen

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup

import com.longtailvideo.jwplayer.JWPlayerView

class DefaultLayoutDelegate(
	jwPlayerView: JWPlayerView,
	dialog: Dialog,
	@JvmField val activity: Activity
) : BaseLayoutDelegate(jwPlayerView, dialog) {

	@JvmField
	var jwPlayerParent: ViewGroup? = null
	@JvmField
	var jwLayoutParams: ViewGroup.LayoutParams? = null
	@JvmField
	var indexOfPlayerInParent: Int = 0
	@JvmField
	var placeHolderView: View? = null

	override fun setFullscreen(isFullscreen: Boolean) {
		this.isFullscreen = isFullscreen
		if (isFullscreen) {
			jwPlayerParent = jwPlayerView.parent as ViewGroup
			jwLayoutParams = jwPlayerView.layoutParams
			indexOfPlayerInParent = jwPlayerParent?.indexOfChild(jwPlayerView) ?: 0
			// The placeholder takes the player's own layout params, so the slot keeps its size and
			// the siblings do not shift.
			placeHolderView = View(activity).apply {  layoutParams = jwLayoutParams  }
			// This must run before removeView, because it walks up from the player's current
			// parent.
			findAppropriateParent()
			jwPlayerParent?.removeView(jwPlayerView)
			jwPlayerParent?.addView(placeHolderView, indexOfPlayerInParent)
			// The player is added to the dialog only after leaving its old parent, because a view
			// can have just one parent.
			dialog.setContentView(jwPlayerView, ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			))
			dialog.show()
			setParentVisible(false)
		} else {
			(jwPlayerView.parent as? ViewGroup)?.removeView(jwPlayerView)
			jwPlayerView.layoutParams = jwLayoutParams
			setParentVisible(true)
			jwPlayerParent?.removeView(placeHolderView)
			// The placeholder is removed first, so the saved index points to the player's original
			// position again.
			jwPlayerParent?.addView(jwPlayerView, indexOfPlayerInParent)
			dialog.dismiss()
		}
	}
}
