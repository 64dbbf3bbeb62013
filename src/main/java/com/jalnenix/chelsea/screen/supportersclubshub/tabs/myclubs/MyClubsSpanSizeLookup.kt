/*
 * Tells the two-column grid how wide each adapter position is, based on the type of item there.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.myclubs

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalnenix.common.base.adapter.ListDelegateAdapter

// Section headers span both grid columns, clubs take one each.
class MyClubsSpanSizeLookup(private val adapter: RecyclerView.Adapter<*>?) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // The adapter has to be a ListDelegateAdapter, because the item is fetched through that
        // cast.
        val item = (adapter as ListDelegateAdapter<*>).getItem(position)
        return if (item is MyClubsSection) 2 else 1
    }
}
