/*
 * Listens to app bar offsets and locks the header collapsed once the collapsing layout shows its
 * scrim, then reports every offset to a callback. When the scrim appears, scrolling is turned off
 * through the LockBarBehaviour and the bar is collapsed. expandHeader turns scrolling back on and
 * expands the bar. Subclasses supply the collapsing layout and react to scrim changes.
 */
package com.jalnenix.chelsea.screen.matchcenter

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jalnenix.chelsea.view.appbar.LockBarBehaviour

abstract class LockHeaderController(
	val appBar: AppBarLayout,
	private val offsetCallback: (verticalOffset: Int) -> Unit
) : AppBarLayout.OnOffsetChangedListener {

	protected var scrimVisible = false
	private var appBarLayoutHeight: Int? = null
	private var headerState: HeaderState = HeaderState.EXPANDED
	protected abstract val collapsingLayout: CollapsingToolbarLayout

	override fun onOffsetChanged(layout: AppBarLayout?, verticalOffset: Int) {
		val isShowScrim = collapsingLayout.height + verticalOffset <= collapsingLayout.scrimVisibleHeightTrigger
		if (isShowScrim != scrimVisible) {
			scrimVisible = isShowScrim
			if (isShowScrim) {
				appBarBehaviour.shouldScroll = false
				appBar.setExpanded(false, true)
			}
			onScrimChanged(isShowScrim)
		}
		// If the bar's height changed while it was collapsed, the bar is collapsed again instead
		// of being treated as expanded.
		val isSizeChanged = appBarLayoutHeight != layout!!.height
		appBarLayoutHeight = layout.height

		// For example, a totalScrollRange of 300 and an offset of -300 mean the bar is fully
		// collapsed.
		if (Math.abs(verticalOffset) == appBar.totalScrollRange) {
			if (headerState == HeaderState.EXPANDED) {
				headerState = HeaderState.COLLAPSED
				appBar.setExpanded(false, true)
			}
		}
		else {
			if (headerState == HeaderState.COLLAPSED) {
				if (isSizeChanged) {
					appBar.setExpanded(false, true)
				} else {
					headerState = HeaderState.EXPANDED
				}
			}
		}
		offsetCallback(verticalOffset)
	}

	fun expandHeader() {
		appBarBehaviour.shouldScroll = true
		appBar.setExpanded(true, true)
	}

	protected abstract fun onScrimChanged(visible: Boolean)

	val appBarBehaviour: LockBarBehaviour
		get() = (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as LockBarBehaviour

	private enum class HeaderState {
		COLLAPSED,
		EXPANDED
	}
}
