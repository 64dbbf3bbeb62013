/*
 * Tells the two-column grid how wide each item is: the find-a-club banner spans both columns and
 * every other item spans one.
 */
package com.jalnenix.chelsea.screen.supportersclubshub.tabs.info

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.adapter.ListDelegateAdapter
import com.jalnenix.common.base.provider.SimpleDelegateItemInt

class SupportersClubsHubInfoSpanSizeLookup(private val adapter: RecyclerView.Adapter<*>?) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // Items that are not SimpleDelegateItemInt, such as info entries, become null here and get
        // width 1.
        val item = (adapter as ListDelegateAdapter<*>).getItem(position) as? SimpleDelegateItemInt
        return if (item?.delegateViewType == R.layout.delegate_find_supporters_club_blue) 2 else 1
    }
}
