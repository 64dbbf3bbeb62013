/*
 * View that fills one right triangle across its width, with the slant angle, colour and corner
 * read from XML attributes. onMeasure sets the height from the width times the tangent of the
 * angle, capped under an AT_MOST spec, and builds the path. onSizeChanged rebuilds it for the size
 * layout really gives, and onDraw fills the stored path. setColor changes the colour at runtime
 * and redraws.
 */
package com.jalnenix.chelsea.view.predictionsgame

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt

import com.jalnenix.chelsea.R
import kotlin.math.min

class PredictionsGameTriangleView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    /**
     * Tangent of the slant angle, not degrees: the triangle's height for each pixel of width.
     */
    private val angle: Double
    private val paint: Paint
    private val mode: Mode

    private var path = Path()

    init {
        val styledAttrs =
            context.obtainStyledAttributes(attrs, R.styleable.PredictionsGameTriangleView, 0, 0)

        try {
            // Attribute index 0, in degrees, with a default of 9.
            angle = Math.tan(Math.toRadians(styledAttrs.getFloat(0, 9f).toDouble()))

            val enumId = styledAttrs.getInteger(2, 0)

            // The integer is an index into Mode's order, so any value other than 0 or 1 throws.
            mode = Mode.values()[enumId]

            val color = styledAttrs.getColor(1, Color.BLACK)

            paint = Paint().apply {
                this.color = color
                isAntiAlias = true
                style = Paint.Style.FILL_AND_STROKE
            }
        } finally {
            // In finally, so the TypedArray is released even when a read throws.
            styledAttrs.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        // A width of 1000 at 9° gives 158.
        var calculatedHeight = (width * angle).toInt()

        // Only AT_MOST caps the height; EXACTLY and UNSPECIFIED specs keep the width-based height.
        if (heightMode == MeasureSpec.AT_MOST) {
            calculatedHeight = min(
                calculatedHeight, maxHeight
            )
        }
        setMeasuredDimension(width, calculatedHeight)
        calculateTriangle(width, calculatedHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Layout may assign a size other than the measured one, so the path is rebuilt for the
        // final size.
        calculateTriangle(w, h)
    }

    private fun calculateTriangle(width: Int, height: Int) {
        // Capping at the height keeps the triangle inside the view when the height was clamped.
        val dim = min((width * angle).toFloat(), height.toFloat())
        path = Path().apply {
            when (mode) {
                // Triangle along the top edge, slanting down to the left side.
                Mode.TOP_LEFT -> {
                    moveTo(0f, 0f)
                    lineTo(width.toFloat(), 0f)
                    lineTo(0f, dim)
                    lineTo(0f, 0f)
                }
                // Triangle along the bottom edge, rising to the right side.
                Mode.BOTTOM_RIGHT -> {
                    moveTo(width.toFloat(), height.toFloat() - dim)
                    lineTo(width.toFloat(), height.toFloat())
                    lineTo(0f, height.toFloat())
                    lineTo(width.toFloat(), height.toFloat() - dim)
                }
            }

        }
    }

    enum class Mode {
        TOP_LEFT,
        BOTTOM_RIGHT
    }

    fun setColor(@ColorInt color: Int) {
        // An unchanged colour skips the redraw.
        if (color != paint.color) {
            paint.color = color
            invalidate()
        }
    }
}
