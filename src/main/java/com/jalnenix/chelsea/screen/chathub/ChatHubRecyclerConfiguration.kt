/*
 * Applies a given layout manager, adapter, item decoration and scroll listener to a RecyclerView
 * in a single configure call.
 */
package com.jalnenix.chelsea.screen.chathub

import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class ChatHubRecyclerConfiguration(
    private val layoutManager: RecyclerView.LayoutManager,
    private val adapter: RecyclerView.Adapter<*>,
    private val decoration: RecyclerView.ItemDecoration,
    private val onScrollListener: RecyclerView.OnScrollListener
) : RecyclerViewConfiguration {
    override fun configure(it: RecyclerView) {
        it.layoutManager = layoutManager
        it.adapter = adapter
        // Decorations and scroll listeners are added, not replaced. Running configure twice on the
        // same RecyclerView would double the spacing and the scroll callbacks.
        it.addItemDecoration(decoration)
        it.addOnScrollListener(onScrollListener)
    }
}
