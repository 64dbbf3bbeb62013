package com.jalnenix.chelsea.screen.shop

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the shop grid: the first row gets firstLineTopPadding above it, every row
 * verticalRowPadding below it, the outer cells horizontalRowPadding at the screen edges and
 * neighbouring cells horizontalBetweenCellSpacing between them. A cell spanning the whole row
 * (the hero) gets both edge paddings.
 */
class ShopGridItemDecoration(
    private val firstLineTopPadding: Int,
    private val verticalRowPadding: Int,
    private val horizontalRowPadding: Int,
    private val horizontalBetweenCellSpacing: Int
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view)
    if (position == RecyclerView.NO_POSITION) return
    val layoutManager = parent.layoutManager as? GridLayoutManager
    val spanCount = layoutManager?.spanCount ?: 1
    val params = view.layoutParams as? GridLayoutManager.LayoutParams
    val spanIndex = params?.spanIndex ?: 0
    val spanSize = params?.spanSize ?: spanCount
    val row = layoutManager?.spanSizeLookup?.getSpanGroupIndex(position, spanCount) ?: position

    outRect.top = if (row == 0) firstLineTopPadding else 0
    outRect.bottom = verticalRowPadding
    outRect.left = if (spanIndex == 0) horizontalRowPadding else horizontalBetweenCellSpacing / 2
    outRect.right = if (spanIndex + spanSize >= spanCount) horizontalRowPadding else horizontalBetweenCellSpacing / 2
  }
}
