/*
 * Sizes grid cells by item type for the three-span grid: selector rows fill the width, while
 * check-in cards and anything else take one span.
 */
package com.jalnenix.chelsea.screen.usercheckins

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.chelsea.delegate.matchcheckin.CheckInInfo
import com.jalnenix.chelsea.screen.usercheckins.delegate.SeasonSelectorData
import com.jalnenix.chelsea.screen.usercheckins.delegate.TeamSelectorDelegate
import com.jalnenix.common.base.adapter.ListDelegateAdapter

class UserMatchCheckinsSpanSizeLookup(private val adapter: RecyclerView.Adapter<*>?) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // Must equal the GridLayoutManager's span count of 3 set in the module; spanCount / 2 is 1
        // by integer division.
        val spanCount = 3
        // The cast throws if the adapter is null or not a ListDelegateAdapter.
        return when ((adapter as ListDelegateAdapter<*>).getItem(position)) {
            is SeasonSelectorData -> spanCount
            is TeamSelectorDelegate.Data -> spanCount
            is CheckInInfo -> spanCount / 2
            else -> 1
        }
    }
}
