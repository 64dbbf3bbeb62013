/*
 * Draws players and referees on a pitch scaled to the view's size. Each sample is an array holding
 * a type, then x and y in pitch units; the view's width and height divided by the pitch turn those
 * units into pixels. The manager writes samples, pitch and the paints directly and schedules a
 * redraw, and onDraw reads them on every pass.
 */
package com.cyvafen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ThemedReactContext

import kotlin.math.ceil

class TacticalBoxSamplesView(context: ThemedReactContext) : View(context) {
    var samples: ReadableArray? = null
    /**
     * The default of 1 by 1 treats coordinates as fractions of the view.
     */
    var pitch = arrayOf(1f, 1f)
    var homePlayerPaint = Paint().apply { style = Paint.Style.FILL_AND_STROKE }
    var awayPlayerPaint = Paint().apply { style = Paint.Style.FILL_AND_STROKE }
    var fastestPlayerPaint1 = Paint().apply { style = Paint.Style.FILL }
    var fastestPlayerPaint2 = Paint().apply { style = Paint.Style.STROKE; strokeWidth = 1f }
    private val density = resources.displayMetrics.density
    private val playerRadius = 3.43f * density
    private val fastestPlayerRadius1 = 12f * density
    private val fastestPlayerRadius2 = 6.29f * density
    private val refereeBitmap = createRefereeBitmap()
    private val refereeOffset = 4f * density

    init {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val samples = this.samples ?: return
        // With a pitch of 105 by 68 and a view 1050 px wide, xUnit is 10, so x 52.5 lands at 525
        // px.
        val xUnit: Float = width / pitch[0]
        val yUnit: Float = height / pitch[1]

        for (i in 0 until samples.size()) {
            val sample = samples.getArray(i)
            val type = sample.getInt(0)
            val x = sample.getDouble(1).toFloat() * xUnit
            val y = sample.getDouble(2).toFloat() * yUnit

            when (type) {
                0 -> {
                    // Any sample with five or more entries gets the fastest-player halo: a filled
                    // outer circle and a 6.29 dp ring, both under the player dot.
                    if (sample.size() >= 5) {
                        canvas.drawCircle(x, y, fastestPlayerRadius1, fastestPlayerPaint1)
                        canvas.drawCircle(x, y, fastestPlayerRadius2, fastestPlayerPaint2)
                    }

                    val team = sample.getInt(3)
                    // Any team value other than 0 uses the away paint.
                    val paint: Paint = if (team == 0) homePlayerPaint else awayPlayerPaint // 0:home, 1:away
                    canvas.drawCircle(x, y, playerRadius, paint)
                }
                1 -> {
                    // These offsets center the triangle on x and put its top 4 dp above y.
                    canvas.drawBitmap(refereeBitmap, x - refereeOffset, y - refereeOffset, null)
                }
                else -> {}
            }
        }
    }

    private fun createRefereeBitmap(): Bitmap {
        // At density 2.0 the bitmap is 18 px square and the triangle spans 16 px in each
        // direction.
        val size = ceil(9f * density).toInt()
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val path = Path().apply {
            moveTo(4f * density, 0f)
            lineTo(8f * density, 8f * density)
            lineTo(0f, 8f * density)
            close()
        }
        canvas.drawPath(path, Paint().apply { color = Color.BLACK; style = Paint.Style.FILL })
        canvas.drawPath(path, Paint().apply { color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = 1f })
        return bitmap
    }
}
