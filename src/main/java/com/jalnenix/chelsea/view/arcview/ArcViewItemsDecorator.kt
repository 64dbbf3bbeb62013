/*
 * Before each draw, restyles every visible child by its distance from the list's centre, measured
 * in item widths. Items shrink, slide inward and drop along a parabola, which forms an arc. View
 * holders that implement ItemSelectorViewHolder also fade their selector view.
 */
package com.jalnenix.chelsea.view.arcview

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sign

class ArcViewItemsDecorator(private val verticalTranslationStep: Float) : RecyclerView.ItemDecoration() {
  interface ItemSelectorViewHolder {
    val itemSelectorView: View?
  }

  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    val center: Int = (parent.left + parent.right) / 2
    (0 until parent.childCount)
        .map { parent.getChildAt(it) }
        .forEach { child ->
          val childCenter = (child.left + child.right) / 2
          val childWidth = child.right - child.left
          // from is 0 for the centred item and ±1 for an item one width away. It is negative on
          // the left.
          val from = (childCenter - center).toFloat() / childWidth

          val viewHolder = parent.getChildViewHolder(child)

          viewHolder.itemView.apply {
            // The scale goes from 1.0 at the centre down to 0.875 at one item width away or
            // beyond.
            val scale = 1.0f - min(abs(from), 1.0f) * 0.125f
            scaleX = scale
            scaleY = scale

            val itemWidth = width
            val itemWidthReal = width.toFloat()

            // itemWidth and itemWidthReal hold the same width, so this comes to 0.125·width·-from.
            // It pulls items toward the centre to close the gap that shrinking leaves.
            val selectedXTranslation = (itemWidth - itemWidthReal * 0.875f) * -from
            val additionalTranslation = itemWidthReal * 0.125f / 2 * -sign(from) *
                if (abs(from) < 1) abs(from) else 1f
            translationX = selectedXTranslation - additionalTranslation
            // Example: from=1 with a 3px step gives translationY = 7.25·1·3 = 21.75px. The
            // selector alpha reaches 0 at half an item width away.
            translationY = verticalTranslationStep * (7.25 * from.toDouble().pow(2)).toFloat()
            (viewHolder as? ItemSelectorViewHolder)?.itemSelectorView?.alpha =
                1.0f - 2 * abs(from)
          }
        }
  }
}
