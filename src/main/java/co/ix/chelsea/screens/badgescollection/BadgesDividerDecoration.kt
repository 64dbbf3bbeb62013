/*
 * Draws dividers for the badge grid. getItemOffsets reserves horizontal space on inner column
 * edges. onDrawOver draws a vertical line right of each cell that is not in the last column, and a
 * horizontal line across the parent above every row after the first. A cell's column comes from
 * its adapter position modulo spanCount.
 */
package co.ix.chelsea.screens.badgescollection

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chelseafc.the5thstand.R

class BadgesDividerDecoration(context: Context, val spanCount: Int) : RecyclerView.ItemDecoration() {

    private val dividerMargin = context.resources.getDimensionPixelOffset(R.dimen.horizontal_margin)
    private val dividerWidth = context.resources.getDimension(R.dimen.thick_divider_height)
    private val dividerSideMargin = context.resources.getDimensionPixelSize(R.dimen.badges_divider_side_margin)

    private val dividerLinePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.warm_grey)
        strokeCap = Paint.Cap.ROUND
        strokeWidth = dividerWidth
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0,0,0,0)
        val pos = parent.getChildAdapterPosition(view)
        // With spanCount 3, position 3 is first in its row (3 % 3 == 0), position 5 is last ((5 +
        // 1) % 3 == 0), and position 4 is neither.
        val isColumnFirst = pos % spanCount == 0
        val isColumnLast = (pos + 1) % spanCount == 0

        // Padding is the side margin plus half the stroke, truncated to whole pixels. A middle
        // cell gets it on both sides, an edge cell only on its inner side.
        val padding = dividerSideMargin + dividerWidth / 2

        outRect.left = if(isColumnFirst) 0 else padding.toInt()
        outRect.right = if(isColumnLast) 0 else padding.toInt()
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for(i in 0 until childCount) {
            val childView = parent.getChildAt(i)
            val position = parent.getChildViewHolder(childView).adapterPosition

            val isColumnFirst = position % spanCount == 0
            val isColumnLast = (position + 1) % spanCount == 0

            val margin = dividerWidth / 2

            if(!isColumnLast) {
                // x sits the side margin plus half the stroke to the right of the child. The line
                // is inset by dividerMargin at top and bottom.
                canvas.drawLine(dividerSideMargin + childView.right.toFloat() + margin,
                        childView.top.toFloat() + dividerMargin,
                        dividerSideMargin + childView.right.toFloat() + margin,
                        childView.bottom.toFloat() - dividerMargin,
                        dividerLinePaint)
            }

            // Only the first cell of each row from the second row on draws here, so each row
            // boundary gets exactly one line. It sits half a stroke above that cell and is inset
            // by dividerMargin from both parent edges.
            if(isColumnFirst && position >= spanCount) {
                canvas.drawLine(parent.left.toFloat() + dividerMargin,
                        childView.top - margin,
                        parent.right.toFloat() - dividerMargin,
                        childView.top - margin,
                        dividerLinePaint)
            }


        }
    }
}
