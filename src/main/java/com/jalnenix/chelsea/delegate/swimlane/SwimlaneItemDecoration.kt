package com.jalnenix.chelsea.delegate.swimlane

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chelseafc.the5thstand.R

/**
 * Margins of the cards in a horizontal swimlane: the side margin before the first card and after
 * the last one, and the margin between cards (the same sizes BaseSwimlaneCardDelegate takes off
 * the screen width).
 */
class SwimlaneItemDecoration(resources: Resources) : RecyclerView.ItemDecoration() {

    private val firstItemMargin = resources.getDimensionPixelSize(R.dimen.watch_swimlane_card_items_first_item_side_margin)
    private val betweenItemsMargin = resources.getDimensionPixelSize(R.dimen.watch_swimlane_card_items_margin_between_items)
    private val lastItemMargin = resources.getDimensionPixelSize(R.dimen.watch_swimlane_card_items_last_item_side_margin)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = if (position == 0) firstItemMargin else betweenItemsMargin
        outRect.right = if (position == state.itemCount - 1) lastItemMargin else 0
    }
}
