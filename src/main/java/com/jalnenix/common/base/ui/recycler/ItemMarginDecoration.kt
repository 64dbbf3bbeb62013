package com.jalnenix.common.base.ui.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Item margin decoration.
 *
 * @property borderMargin margin along the cross axis of the list
 * @property marginBetweenItems margin between neighbouring items
 * @property startEdgeMargin start edge margin
 * @property endEdgeMargin end edge margin
 * @property clipToEdges means that there should be no margins at list borders
 */
open class ItemMarginDecoration(
    val borderMargin: Int,
    /*
     * Margin is being divided between items.
     * We assume that each item has top-bottom margin.
     * */
    val marginBetweenItems: Int,
    val startEdgeMargin: Int? = null,
    val endEdgeMargin: Int? = null,
    val clipToEdges: Boolean = false
) : RecyclerView.ItemDecoration() {

    /**
     * Default margin between items.
     */
    val defaultMarginBetweenItems: Int = marginBetweenItems / 2

    /**
     * End margin for the last item
     *
     * @param adapter item adapter
     */
    open fun getEndEdgeMargin(adapter: RecyclerView.Adapter<*>) =
        endEdgeMargin ?: if (clipToEdges) 0 else marginBetweenItems

    /**
     * Returns start margin.
     *
     * @param adapter item adapter
     */
    open fun getStartMargin(adapter: RecyclerView.Adapter<*>, position: Int) =
        defaultMarginBetweenItems

    /**
     * Returns end margin for passed item.
     *
     * @param adapter item adapter
     * @param position item position
     */
    open fun getEndMargin(adapter: RecyclerView.Adapter<*>, position: Int) =
        defaultMarginBetweenItems

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Reset first so views without an adapter or adapter position keep zero offsets.
        outRect.set(0, 0, 0, 0)

        parent.adapter?.let { adapter ->
            val adapterPosition = parent.getChildAdapterPosition(view)

            if (adapterPosition >= 0) {
                val layout = parent.layoutManager as? LinearLayoutManager
                // Layout managers that are not LinearLayoutManager are treated as vertical.
                val isVertical = (layout?.orientation ?: LinearLayoutManager.VERTICAL) == LinearLayoutManager.VERTICAL
                val isFirstItem = adapterPosition == 0
                // A single item is both first and last, so it gets both edge margins.
                val isLastItem = (adapterPosition == adapter.itemCount - 1)

                val topMargin =
                    if (isFirstItem)
                        // With marginBetweenItems 16 and no edge overrides, the edges get 16 and
                        // inner items get 8 per side, so every gap totals 16.
                        startEdgeMargin ?: if (clipToEdges) 0 else marginBetweenItems
                    else
                        getStartMargin(adapter, adapterPosition)
                val bottomMargin =
                    if (isLastItem) getEndEdgeMargin(adapter)
                    else getEndMargin(adapter, adapterPosition)
                // Horizontal lists swap axes: the start and end margins go left and right, and
                // borderMargin goes top and bottom.
                if (isVertical)
                    outRect.set(
                        borderMargin,
                        topMargin,
                        borderMargin,
                        bottomMargin
                    )
                else
                    outRect.set(
                        topMargin,
                        borderMargin,
                        bottomMargin,
                        borderMargin
                    )
            }
        }
    }
}
