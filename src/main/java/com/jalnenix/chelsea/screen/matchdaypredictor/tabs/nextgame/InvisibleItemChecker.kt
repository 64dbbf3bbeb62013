/*
 * Scroll listener that calls onItemInvisible when the item at itemPosition leaves the visible
 * range of a LinearLayoutManager after having been seen. wasItemVisible keeps state between scroll
 * events, so the callback fires once per change from visible to hidden.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class InvisibleItemChecker(
    private val onItemInvisible: () -> Unit,
    private val itemPosition: Int
) : RecyclerView.OnScrollListener() {

    private var wasItemVisible = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager
        if (manager != null) {
            val firstVisiblePosition = manager.findFirstVisibleItemPosition()
            val lastVisiblePosition = manager.findLastVisibleItemPosition()

            // Both ends are inclusive. For example, with positions 3 to 7 on screen, item 8 counts
            // as invisible.
            val isItemVisible = firstVisiblePosition <= itemPosition && lastVisiblePosition >= itemPosition

            when {
                !isItemVisible && wasItemVisible -> {
                    wasItemVisible = false
                    onItemInvisible()
                }
                isItemVisible -> wasItemVisible = true
            }
        }
    }
}
