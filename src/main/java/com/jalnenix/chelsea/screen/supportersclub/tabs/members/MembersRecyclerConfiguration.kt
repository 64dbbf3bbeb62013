/*
 * Attaches a given layout manager and adapter to a recycler view; the members tab fragment calls
 * configure from bindViews, once its view exists.
 */
package com.jalnenix.chelsea.screen.supportersclub.tabs.members

import androidx.recyclerview.widget.RecyclerView

import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

internal class MembersRecyclerConfiguration(private val layoutManager: RecyclerView.LayoutManager,
                                            private val adapter: RecyclerView.Adapter<*>) : RecyclerViewConfiguration {
    override fun configure(it: RecyclerView) {
        it.layoutManager = layoutManager
        it.adapter = adapter
    }
}
