package com.jalnenix.chelsea.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a grid: spaceVertical between rows, spaceHorizontal between columns and sidesSpacing
 * at the outer left and right edges. Works for either orientation of the GridLayoutManager: in a
 * horizontal grid the spans are the rows.
 */
class GridItemDecoration(
        private val spaceVertical: Int,
        private val spaceHorizontal: Int,
        private val sidesSpacing: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val spanCount = layoutManager.spanCount
        val params = view.layoutParams as GridLayoutManager.LayoutParams
        val firstSpan = params.spanIndex == 0
        val lastSpan = params.spanIndex + params.spanSize >= spanCount
        val firstGroup = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount) == 0
        val lastGroup = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount) ==
                layoutManager.spanSizeLookup.getSpanGroupIndex(state.itemCount - 1, spanCount)

        if (layoutManager.orientation == GridLayoutManager.VERTICAL) {
            // Spans are columns, groups are rows.
            outRect.left = if (firstSpan) sidesSpacing else spaceHorizontal / 2
            outRect.right = if (lastSpan) sidesSpacing else spaceHorizontal - spaceHorizontal / 2
            outRect.top = if (firstGroup) 0 else spaceVertical
        } else {
            // Spans are rows, groups are columns.
            outRect.top = if (firstSpan) 0 else spaceVertical
            outRect.left = if (firstGroup) sidesSpacing else spaceHorizontal
            outRect.right = if (lastGroup) sidesSpacing else 0
        }
    }
}
