/*
 * Draws an image view with one corner cut off diagonally. The cut mode is read once from a layout
 * attribute at construction. On each dispatchDraw, getPath builds a triangle from the current
 * size, and a CLEAR paint erases it from what the view has drawn so far. Children are then drawn
 * on top.
 */
package com.jalnenix.chelsea.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.jalnenix.chelsea.R
import com.jalnenix.common.image.FrescoModelLoadingImageView

class CutFrescoModelLoadingImageView constructor(context: Context, attrs: AttributeSet?) : FrescoModelLoadingImageView(context, attrs, 0) {
    enum class CutMode { TOP, BOTTOM, NONE }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.FILL_AND_STROKE
    }

    private val cutMode: CutMode

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CutFrescoModelLoadingImageView, 0, 0)
        try {
            // The attribute is an index into CutMode, so it must be 0 to 2; NONE is the default.
            cutMode = CutMode.values()[array.getInteger(0, CutMode.NONE.ordinal)]
        } finally {
            array.recycle()
        }

        // Software layer so the CLEAR paint erases to transparent pixels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    private fun getPath(): Path? {
        val angle = 9.0
        // Height of a 9 degree slope across the full width; a 1000 px wide view gets about 158 px.
        val cutHeight = Math.tan(Math.toRadians(angle)) * width
        val path = Path()
        when (cutMode) {
            CutMode.BOTTOM -> {
                // Triangle at the top-left: the full width along the top edge and cutHeight down
                // the left edge.
                path.moveTo(0.0f, 0.0f)
                path.lineTo(0.0f, cutHeight.toFloat())
                path.lineTo(width.toFloat(), 0.0f)
                path.close()
            }
            CutMode.TOP -> {
                // Triangle at the bottom-right: the full width along the bottom edge and cutHeight
                // up the right edge.
                path.moveTo(0.0f, height.toFloat())
                path.lineTo(width.toFloat(), height.toFloat())
                path.lineTo(width.toFloat(), height - cutHeight.toFloat())
                path.close()
            }
            CutMode.NONE -> return null
        }
        return path
    }

    override fun dispatchDraw(canvas: Canvas) {
        getPath()?.let { canvas.drawPath(it, paint) }
        super.dispatchDraw(canvas)
    }
}
