/*
 * Dims inactive prediction rows by drawing a translucent white rectangle over each one after the
 * list has drawn its children.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.delegate.predictions.PredictionsDelegate

class PredictionsItemsDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Built once per decoration, so no paint is allocated on each frame.
     */
    private val inactivePaint = Paint().apply { color = ContextCompat.getColor(context, R.color.colour_transparency_white_80) }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        (0 until parent.childCount).forEach {
            val child = parent.getChildAt(it)
            val vh = parent.getChildViewHolder(child)

            // Rows whose holder is not a predictions holder are left untouched.
            if (
                vh is PredictionsDelegate.PredictionsViewHolder &&
                !vh.isActive
            ) {
                // Covers the child's laid-out bounds, which leave out margins and translation.
                c.drawRect(child.left.toFloat(), child.top.toFloat(),
                    child.right.toFloat(), child.bottom.toFloat(),
                    inactivePaint)
            }
        }
    }
}
