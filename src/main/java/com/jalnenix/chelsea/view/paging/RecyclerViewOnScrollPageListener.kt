/*
 * Calls the listener when a scroll moves along the layout's orientation and the last adapter
 * position is visible. It can fire on every such scroll event, so the listener must tolerate
 * repeated calls. The layout manager must be a LinearLayoutManager.
 */
package com.jalnenix.chelsea.view.paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewOnScrollPageListener(private val lastItemVisibleListener: OnRecyclerViewLastItemVisibleListener) :
	RecyclerView.OnScrollListener() {

	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		super.onScrolled(recyclerView, dx, dy)
		val layoutManager = recyclerView.layoutManager as LinearLayoutManager
		val scrolledValue = if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
			dy
		} else {
			dx
		}
		// Zero movement along the main axis is ignored, as in cross-axis scrolls.
		if (scrolledValue != 0) {
			val totalItemCount = layoutManager.itemCount
			val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
			if (totalItemCount > 0 && lastVisibleItem == totalItemCount - 1) {
				lastItemVisibleListener.onScrollLastItemVisible()
			}
		}
	}
}
