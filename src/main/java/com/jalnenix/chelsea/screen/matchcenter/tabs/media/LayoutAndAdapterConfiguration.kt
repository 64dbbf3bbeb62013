/*
 * Applies one fixed layout manager and adapter to a given RecyclerView.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.media

import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class LayoutAndAdapterConfiguration(
    private val layoutManager: RecyclerView.LayoutManager,
    private val adapter: RecyclerView.Adapter<*>
) : RecyclerViewConfiguration {

    override fun configure(recyclerView: RecyclerView) {
        with(recyclerView) {
            // The qualified this is needed because inside with() the bare names would refer to the
            // RecyclerView's own properties.
            layoutManager = this@LayoutAndAdapterConfiguration.layoutManager
            adapter = this@LayoutAndAdapterConfiguration.adapter
        }
    }
}
