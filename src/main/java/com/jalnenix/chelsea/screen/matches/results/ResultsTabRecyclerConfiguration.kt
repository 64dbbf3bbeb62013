/*
 * Applies one injected layout manager, adapter and item decoration to a recycler view.
 */
package com.jalnenix.chelsea.screen.matches.results

import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class ResultsTabRecyclerConfiguration(
        private val layoutManager: RecyclerView.LayoutManager,
        private val adapter: RecyclerView.Adapter<*>,
        private val decoration: RecyclerView.ItemDecoration
) : RecyclerViewConfiguration {
    override fun configure(recyclerView: RecyclerView) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // addItemDecoration appends, so configuring the same view twice stacks the decoration.
        recyclerView.addItemDecoration(decoration)
    }
}
