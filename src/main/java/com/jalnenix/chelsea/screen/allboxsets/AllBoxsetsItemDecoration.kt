/*
 * Sets spacing around each grid item: the first row gets the outer spacing above it, the last row
 * gets it below, and every other edge gets half the between-items spacing, so two neighbouring
 * items together make one full gap.
 */
package com.jalnenix.chelsea.screen.allboxsets

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chelseafc.the5thstand.R

class AllBoxsetsItemDecoration(resources: Resources) : RecyclerView.ItemDecoration() {

    private val firstLastRowsSpacing = resources.getDimensionPixelSize(R.dimen.all_boxsets_items_first_last_row_spacing)
    private val betweenItemsSpacing = resources.getDimensionPixelSize(R.dimen.all_boxsets_items_spacing)

    // The first and the last rows get the outer spacing, the rest share half the spacing on each side
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Clears the reused rect so offsets from an earlier item are not carried over.
        outRect.set(0, 0, 0, 0)

        // This cast throws if the list uses any layout manager other than GridLayoutManager.
        val layoutManager = parent.layoutManager as GridLayoutManager
        val spanCount = layoutManager.spanCount
        val adapterItemCount = parent.adapter?.itemCount ?: 0
        val groupIndex = layoutManager.spanSizeLookup.getSpanGroupIndex(parent.getChildAdapterPosition(view), spanCount)
        val endLayoutGroupIndex = layoutManager.spanSizeLookup.getSpanGroupIndex(adapterItemCount - 1, spanCount)

        outRect.top = if (groupIndex != 0) betweenItemsSpacing / 2 else firstLastRowsSpacing
        // For example, with 7 items in 3 spans of size 1, the last item is in group 2, so only the
        // items in group 2 get the outer bottom spacing. A single row is both first and last and
        // gets the outer spacing on both sides.
        outRect.bottom = if (groupIndex == endLayoutGroupIndex) firstLastRowsSpacing else betweenItemsSpacing / 2
        outRect.left = betweenItemsSpacing / 2
        outRect.right = betweenItemsSpacing / 2
    }
}
