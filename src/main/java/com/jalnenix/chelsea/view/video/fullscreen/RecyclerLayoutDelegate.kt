/*
 * Works like the default delegate, but handles players that live in a RecyclerView. It saves and
 * later restores the list's layout-manager state, and it skips the placeholder when the player is
 * a direct child of the RecyclerView. Enter fills the saved fields; exit uses them and then clears
 * them. Because of this, an exit without a prior enter, or a second exit, does nothing.
 */
package com.jalnenix.chelsea.view.video.fullscreen

import android.app.Dialog
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.longtailvideo.jwplayer.JWPlayerView

class RecyclerLayoutDelegate(
	jwPlayerView: JWPlayerView,
	dialog: Dialog,
	@JvmField val handler: Handler
) : BaseLayoutDelegate(jwPlayerView, dialog) {

	@JvmField
	var playerOriginalParent: ViewGroup? = null
	@JvmField
	var isParentRecycler: Boolean = false
	@JvmField
	var playerLayoutParams: ViewGroup.LayoutParams? = null
	@JvmField
	var playerViewIndex: Int = 0
	@JvmField
	var placeholderView: View? = null
	@JvmField
	var recyclerView: RecyclerView? = null
	@JvmField
	var recyclerSavedState: Parcelable? = null

	override fun setFullscreen(isFullscreen: Boolean) {
		this.isFullscreen = isFullscreen
		if (isFullscreen) {
			playerOriginalParent = jwPlayerView.parent as ViewGroup
			playerLayoutParams = jwPlayerView.layoutParams
			// When RecyclerView is the direct parent, no index or placeholder is used, since the
			// RecyclerView places its own children.
			isParentRecycler = playerOriginalParent is RecyclerView

			if (!isParentRecycler) {
				playerViewIndex = playerOriginalParent?.indexOfChild(jwPlayerView) ?: 0
			}
			// Finds the nearest RecyclerView ancestor, which may be the direct parent, so its
			// scroll state can be saved.
			var parent = jwPlayerView.parent
			while (parent != null) {
				if (parent is RecyclerView) {
					recyclerView = parent
					break
				}
				parent = parent.parent
			}
			// The state is saved before the player is removed, because removal can make the list
			// lay itself out again.
			recyclerSavedState = recyclerView?.layoutManager?.onSaveInstanceState()
			if (!isParentRecycler) {
				placeholderView = View(jwPlayerView.context)
				placeholderView?.layoutParams = playerLayoutParams
			}

			findAppropriateParent()
			playerOriginalParent?.removeView(jwPlayerView)
			if (!isParentRecycler) {
				playerOriginalParent?.addView(placeholderView, playerViewIndex)
			}
			dialog.setContentView(jwPlayerView, ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT
			))
			dialog.show()
			setParentVisible(false)
		} else if (playerOriginalParent != null) {
			(jwPlayerView.parent as? ViewGroup)?.removeView(jwPlayerView)
			jwPlayerView.layoutParams = playerLayoutParams
			if (placeholderView != null) {
				playerOriginalParent?.removeView(placeholderView)
			}
			if (isParentRecycler) {
				// Appended without an index, because RecyclerView children are placed by its
				// layout manager.
				playerOriginalParent?.addView(jwPlayerView)
			} else {
				playerOriginalParent?.addView(jwPlayerView, playerViewIndex)
			}
			// The restore is delayed by 50 ms so it runs after the re-added player has caused a
			// new layout pass.
			handler.postDelayed(Runnable {
				recyclerView?.layoutManager?.onRestoreInstanceState(recyclerSavedState)
			}, 50)
			setParentVisible(true)
			dialog.dismiss()
			// Clearing playerOriginalParent makes a repeated exit skip the else-if branch.
			placeholderView = null
			playerOriginalParent = null
			playerLayoutParams = null
		}
	}
}
