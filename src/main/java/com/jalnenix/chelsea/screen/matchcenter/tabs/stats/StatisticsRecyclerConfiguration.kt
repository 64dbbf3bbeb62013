/*
 * Applies an injected layout manager, adapter and spacing decoration to a RecyclerView in one
 * call.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.stats

import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.chelsea.view.StatisticsItemDecoration
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class StatisticsRecyclerConfiguration(
    private val layoutManager: RecyclerView.LayoutManager,
    private val adapter: RecyclerView.Adapter<*>,
    private val itemDecoration: StatisticsItemDecoration
) : RecyclerViewConfiguration {
    override fun configure(recyclerView: RecyclerView) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // addItemDecoration appends, so calling configure twice on one RecyclerView adds the
        // spacing twice.
        recyclerView.addItemDecoration(itemDecoration)
    }
}
