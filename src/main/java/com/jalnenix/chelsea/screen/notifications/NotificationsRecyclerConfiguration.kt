/*
 * Applies an injected layout manager and adapter to a RecyclerView.
 */
package com.jalnenix.chelsea.screen.notifications

import androidx.recyclerview.widget.RecyclerView

import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class NotificationsRecyclerConfiguration(
    private val layoutManager: RecyclerView.LayoutManager,
    private val adapter: RecyclerView.Adapter<*>
): RecyclerViewConfiguration {

    /**
     * The same layout manager instance is reused on every call, and RecyclerView rejects one that
     * is already attached to another view.
     */
    override fun configure(recyclerView: RecyclerView) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }
}
