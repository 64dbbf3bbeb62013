/*
 * Sets spacing for a check-in grid. Single-span cells get half the horizontal margin on each side,
 * plus vertical margins that are full at the outer rows and halved between rows. Wider items get
 * only the horizontal half-margins.
 */
package com.jalnenix.chelsea.screen.usercheckins.delegate

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.common.base.adapter.ListDelegateAdapter

class UserMatchCheckinsItemDecoration(resources: Resources) : RecyclerView.ItemDecoration() {
    /**
     * Each side is halved so that two neighbouring cells add up to one full margin.
     */
    private val checkInsHorMargin = resources.getDimensionPixelSize(R.dimen.user_checkins_items_horizontal_margin) / 2
    private val checkInsVerBorderMargin = resources.getDimensionPixelSize(R.dimen.user_checkins_items_vertical_margin)
    /**
     * For example, with a 16px vertical dimen, inner rows get 8px above and below, which makes a
     * 16px gap, while the outer edges get 16px.
     */
    private val checkInsVerMargin = checkInsVerBorderMargin / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Offsets are left unchanged unless the adapter is a ListDelegateAdapter.
        val adapter = parent.adapter as? ListDelegateAdapter<*> ?: return
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // This requires a GridLayoutManager.
        val lm = parent.layoutManager as GridLayoutManager
        val spanSizeLookup = lm.spanSizeLookup
        if (spanSizeLookup.getSpanSize(childAdapterPosition) == 1) {
            // The span count used for group indices is fixed at 3 rather than read from the layout
            // manager.
            val spanCount = 3
            val groupPosition = spanSizeLookup.getSpanGroupIndex(parent.getChildAdapterPosition(view), spanCount)
            val lastGroupPosition = spanSizeLookup.getSpanGroupIndex(adapter.itemCount - 1, spanCount)
            // Only span group 1 receives the full top margin, and only the group holding the last
            // adapter item receives the full bottom margin.
            val topMargin = if (groupPosition == 1) checkInsVerBorderMargin else checkInsVerMargin
            val bottomMargin = if (groupPosition == lastGroupPosition) checkInsVerBorderMargin else checkInsVerMargin
            outRect.set(checkInsHorMargin, topMargin, checkInsHorMargin, bottomMargin)
        } else {
            outRect.set(checkInsHorMargin, 0, checkInsHorMargin, 0)
        }
    }
}
