/*
 * Scroll listener that closes every open swipe row, with animation, when one vertical scroll step
 * is larger than the threshold.
 */
package com.jalnenix.chelsea.view.paging

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class SwipeOnScrollPageListener constructor(
    private val itemManager: ChelseaSwipeItemManager,
    private val swipeClosingThreshold: Int
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // abs covers both directions, and a step equal to the threshold closes nothing.
        if (abs(dy) > swipeClosingThreshold) {
            itemManager.closeAllItems(true)
        }
    }
}
