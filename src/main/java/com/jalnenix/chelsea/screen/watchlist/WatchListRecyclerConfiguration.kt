/*
 * Holds an injected adapter, layout manager and item decoration, and applies all three to a given
 * RecyclerView in a single configure call.
 */
package com.jalnenix.chelsea.screen.watchlist

import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class WatchListRecyclerConfiguration(
    private val adapter: RecyclerView.Adapter<*>,
    private val layoutManager: RecyclerView.LayoutManager,
    private val decoration: RecyclerView.ItemDecoration
) : RecyclerViewConfiguration {

    override fun configure(recyclerView: RecyclerView) {
        with(recyclerView) {
            this.adapter = this@WatchListRecyclerConfiguration.adapter
            this.layoutManager = this@WatchListRecyclerConfiguration.layoutManager
            // addItemDecoration adds rather than replaces, so calling configure twice on the same
            // RecyclerView stacks the decoration twice.
            addItemDecoration(decoration)
        }
    }
}
