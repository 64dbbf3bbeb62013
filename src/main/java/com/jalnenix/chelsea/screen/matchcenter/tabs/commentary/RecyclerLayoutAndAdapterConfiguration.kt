/*
 * Applies the injected layout manager and adapter to whichever recycler view the fragment passes
 * in while binding views, replacing any set before.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.commentary

import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

internal class RecyclerLayoutAndAdapterConfiguration(
        private val layoutManager: RecyclerView.LayoutManager,
        private val adapter: RecyclerView.Adapter<*>
) : RecyclerViewConfiguration {

    override fun configure(recyclerView: RecyclerView) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }
}
