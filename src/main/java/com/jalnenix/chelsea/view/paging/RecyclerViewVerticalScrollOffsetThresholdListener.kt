/*
 * Scroll listener that reports when the distance left to the end of a RecyclerView's content
 * crosses a fixed threshold. Each scroll compares the previous remaining distance with the new
 * one, calling onAboveThreshold when it rises to the threshold or above and onBelowThreshold when
 * it falls below.
 */
package com.jalnenix.chelsea.view.paging

import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class RecyclerViewVerticalScrollOffsetThresholdListener(
    private val offsetThreshold: Int,
    private val offsetThresholdListener: VerticalOffsetThresholdListener
) : RecyclerView.OnScrollListener() {

    /**
     * Holds the previous remainingOffset, not a scroll offset; starting at 0 means the first
     * scroll with enough content left fires onAboveThreshold.
     */
    private var currentOffsetY: Int = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val offsetY = recyclerView.computeVerticalScrollOffset()
        val scrollRange = recyclerView.computeVerticalScrollRange()
        val scrollExtent = recyclerView.computeVerticalScrollExtent()
        // Distance left to the end of the content, e.g. range 2000, offset 1000 and extent 500 give 500.
        val remainingOffset = scrollRange - offsetY - scrollExtent
        // Threshold 300, previous 200 and new 500 fires onAboveThreshold; staying on one side
        // fires nothing.
        if (abs(currentOffsetY) < offsetThreshold && abs(remainingOffset) >= offsetThreshold) {
            offsetThresholdListener.onAboveThreshold()
        } else if (abs(currentOffsetY) >= offsetThreshold && abs(remainingOffset) < offsetThreshold) {
            offsetThresholdListener.onBelowThreshold()
        }
        currentOffsetY = remainingOffset
    }
}
