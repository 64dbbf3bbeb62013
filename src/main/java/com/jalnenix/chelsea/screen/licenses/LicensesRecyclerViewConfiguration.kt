/*
 * Holds a prebuilt layout manager, adapter and item decoration, and applies all three to a
 * RecyclerView in one call.
 */
package com.jalnenix.chelsea.screen.licenses

import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

class LicensesRecyclerViewConfiguration(
    val layoutManager: RecyclerView.LayoutManager,
    val adapter: RecyclerView.Adapter<*>,
    val decoration: RecyclerView.ItemDecoration): RecyclerViewConfiguration {
    override fun configure(recyclerView: RecyclerView) {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // addItemDecoration adds to the existing decorations, so configuring the same RecyclerView
        // twice draws the divider twice.
        recyclerView.addItemDecoration(decoration)
    }
}
