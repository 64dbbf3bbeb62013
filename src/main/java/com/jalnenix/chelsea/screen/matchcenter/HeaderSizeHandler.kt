/*
 * Shrinks a header view to a fixed collapsed height while the soft keyboard is open, and restores
 * its largest measured height otherwise. setHeaderVisible records the header's measured height and
 * layout params on the next pre-draw pass. KeyboardStateCallback sets isKeyboardOpened from
 * keyboard changes and then calls updateHeaderSize. Nothing is resized until
 * setHeaderVisible(true) has captured ConstraintLayout params at least once.
 */
package com.jalnenix.chelsea.screen.matchcenter

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout

import co.ix.chelsea.screens.common.ext.addKeyboardStateListener

import com.chelseafc.the5thstand.R

class HeaderSizeHandler(
	private val headerView: View,
	@IdRes
	val rootLayoutId: Int
) {

	private var isHeaderVisible: Boolean = false
	internal var isKeyboardOpened: Boolean = false
	/**
	 * Stays -1 until measured and only grows, so the header returns to its tallest seen height.
	 */
	private var maxHeaderHeight: Int = -1
	private var defaultLayoutParams: ConstraintLayout.LayoutParams? = null
	var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null

	fun startListenKeyboardState(activity: Activity) {
		keyboardListener = activity.addKeyboardStateListener(rootLayoutId, KeyboardStateCallback(this))
	}

	fun setHeaderVisible(isHeaderVisible: Boolean) {
		this.isHeaderVisible = isHeaderVisible
		val headerView = this.headerView
		// Waits for the next pre-draw so the height reflects the new layout; the listener removes
		// itself after one call.
		headerView.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
			override fun onPreDraw(): Boolean {
				val observer = headerView.viewTreeObserver
				if (observer.isAlive) {
					headerView.viewTreeObserver.removeOnPreDrawListener(this)
				}
				if (isHeaderVisible) {
					defaultLayoutParams = headerView.layoutParams as? ConstraintLayout.LayoutParams
					maxHeaderHeight = Math.max(maxHeaderHeight, this@HeaderSizeHandler.headerView.height)
				}
				updateHeaderSize()
				return true
			}
		})

	}

	internal fun updateHeaderSize() {
		defaultLayoutParams?.also {
			headerView.layoutParams = if (isHeaderVisible && isKeyboardOpened) {
				val collapsedHeight = headerView.resources.getDimensionPixelSize(
					R.dimen.match_center_livestream_header_collapsed_height)
				ConstraintLayout.LayoutParams(it).also { lp ->
					lp.height = collapsedHeight
				}
			} else {
				ConstraintLayout.LayoutParams(it).also { lp ->
					lp.height = maxHeaderHeight
				}
			}
		}
	}
}
