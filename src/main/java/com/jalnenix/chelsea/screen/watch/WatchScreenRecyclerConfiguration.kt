/*
 * Sets up the watch screen's RecyclerView from injected parts and adds a
 * WatchScreenItemsDecoration built from resources.
 */
package com.jalnenix.chelsea.screen.watch

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.chelsea.screen.watch.delegate.WatchScreenItemsDecoration
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

internal class WatchScreenRecyclerConfiguration(
        private val layoutManager: RecyclerView.LayoutManager,
        private val adapter: RecyclerView.Adapter<*>,
        private val resources: Resources
) : RecyclerViewConfiguration {
    /**
     * The layout manager and adapter assignments overwrite earlier ones. addItemDecoration appends
     * rather than replaces, so each call adds one more decoration.
     */
    override fun configure(recyclerView: RecyclerView) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(WatchScreenItemsDecoration(resources))
    }
}
