/*
 * Sets up a RecyclerView from three injected parts: configure replaces any layout manager and
 * adapter already on the view and adds the decoration to it, so it should run once per view, as
 * the fragment does in bindViews.
 */
package com.jalnenix.chelsea.screen.boxsetvideo.tabs.allepisodes

import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class BoxsetVideoAllEpisodesRecyclerConfiguration(val layoutManager: RecyclerView.LayoutManager,
                                                  val adapter: RecyclerView.Adapter<*>,
                                                  val itemDecoration: RecyclerView.ItemDecoration
) : RecyclerViewConfiguration {

    override fun configure(it: RecyclerView) {
        it.layoutManager = layoutManager
        it.adapter = adapter
        it.addItemDecoration(itemDecoration)
    }
}
