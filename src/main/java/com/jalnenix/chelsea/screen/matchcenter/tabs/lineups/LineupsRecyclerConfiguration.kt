/*
 * Applies a fixed layout manager, adapter and item decoration to a RecyclerView in a single
 * configure call.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.lineups

import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class LineupsRecyclerConfiguration(
        private val layoutManager: RecyclerView.LayoutManager,
        private val adapter: RecyclerView.Adapter<*>,
        private val decoration: RecyclerView.ItemDecoration
) : RecyclerViewConfiguration {
    override fun configure(recyclerView: RecyclerView) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // addItemDecoration appends, so calling configure twice on one view stacks the decoration.
        recyclerView.addItemDecoration(decoration)
    }
}
