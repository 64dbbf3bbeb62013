/*
 * Applies the follow screen's layout manager, adapter, scroll listener and card spacing decoration
 * to a RecyclerView in one call.
 */
package com.jalnenix.chelsea.screen.follow

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.follow.decoration.FollowScreenItemsDecoration
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class FollowScreenRecyclerConfiguration(
        private val layoutManager: RecyclerView.LayoutManager,
        private val adapter: RecyclerView.Adapter<*>,
        private val onScrollListener: RecyclerView.OnScrollListener,
        private val resources: Resources
) : RecyclerViewConfiguration {

    /**
     * Call this once per RecyclerView. addOnScrollListener and addItemDecoration append rather
     * than replace, so a second call would report each scroll twice and double the spacing.
     */
    override fun configure(it: RecyclerView) {
        it.layoutManager = layoutManager
        it.adapter = adapter

        // Ad container views are never kept in the recycled view pool
        it.recycledViewPool.setMaxRecycledViews(R.layout.delegate_ad_container, 0)
        it.addOnScrollListener(onScrollListener)
        it.addItemDecoration(
                FollowScreenItemsDecoration(resources)
        )
    }

}
