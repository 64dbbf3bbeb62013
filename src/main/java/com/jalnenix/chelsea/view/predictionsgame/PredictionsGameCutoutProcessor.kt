/*
 * Fresco postprocessor that paints onto the decoded bitmap in place. It may first tint the whole
 * image, then fill a triangle along the top edge and one along the bottom edge, each slanted at 9
 * degrees. Colours arrive as resource ids and become Paints once, at construction; a null id
 * leaves that triangle out. The shapes match PredictionsGameTriangleView's TOP_LEFT and
 * BOTTOM_RIGHT modes.
 */
package com.jalnenix.chelsea.view.predictionsgame

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.chelseafc.the5thstand.R
import com.facebook.imagepipeline.request.BasePostprocessor

class PredictionsGameCutoutProcessor(
    private val context: Context,
    @ColorRes topColor: Int? = null,
    @ColorRes bottomColor: Int? = null,
    private val addOverlay: Boolean = true
) : BasePostprocessor() {

    /**
     * Null when no top colour was given, which skips the top triangle in process.
     */
    private val topPaint: Paint? = if (topColor != null) {
        Paint().apply {
            color = ContextCompat.getColor(context, topColor)
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
    } else {
        null
    }
    private val bottomPaint: Paint? = if (bottomColor != null) {
        Paint().apply {
            color = ContextCompat.getColor(context, bottomColor)
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
    } else {
        null
    }
    /**
     * Resolved once from the resource and painted only when addOverlay is true.
     */
    private val overlayColor = ContextCompat.getColor(context, R.color.colour_transparency_vibrant_blue_20)


    override fun process(bitmap: Bitmap) {
        bitmap?.also {
            val angle = Math.tan(Math.toRadians(9.0))
            // Triangle height at its tall edge, width times tan 9°: a 1000 px wide bitmap gives
            // about 158 px.
            val dim = (bitmap.width * angle).toFloat()
            val widthFloat = bitmap.width.toFloat()
            val canvas = Canvas(it)
            if (addOverlay) {
                // The overlay is painted first, so the triangles drawn next cover it in their own
                // colour.
                canvas.drawColor(overlayColor)
            }
            topPaint?.also { paint ->
                val path = Path().apply {
                    // Corners (0,0), (width,0) and (0,dim): the full top edge, slanting down to
                    // the left side.
                    moveTo(0f, 0f)
                    lineTo(widthFloat, 0f)
                    lineTo(0f, dim)
                    lineTo(0f, 0f)
                }
                canvas.drawPath(path, paint)
            }
            bottomPaint?.also { paint ->
                val path = Path().apply {
                    // Corners (width,height-dim), (width,height) and (0,height): the full bottom
                    // edge, rising to the right side.
                    moveTo(widthFloat, bitmap.height - dim)
                    lineTo(widthFloat, bitmap.height.toFloat())
                    lineTo(0f, bitmap.height.toFloat())
                    lineTo(widthFloat, bitmap.height - dim)
                }
                canvas.drawPath(path, paint)
            }
        }
    }

}
