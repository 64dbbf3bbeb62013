/*
 * Draws a horizontal timeline from a list of samples: home plays as blocks above a divider, away
 * plays as blocks below it, possession breaks as centered text labels, and any other entry as an
 * empty gap. onSizeChanged must run before onDraw, because it derives the divider height, text
 * baseline and highlight strips from the view size that onDraw reads. onDraw walks the samples
 * left to right, keeping a running x coordinate that each entry moves forward. After the blocks
 * are drawn, a translucent strip is blended over the top and bottom edges so that it shows only
 * where something was already painted.
 */
package com.cyvafen

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Typeface
import android.view.View
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.ThemedReactContext

class TimelineSamplesView internal constructor(context: ThemedReactContext) :
  View(context) {
  // Stats
  private var totalWidth = 0f
  private var viewHeight = 0f
  var totalSeconds = 0

  // Drawing
  private val density =
    resources.displayMetrics.density
  /**
   * Pixels per second of play; at density 2 this is 0.6 px, so a 50-second play is 30 px wide.
   */
  private val widthPerSecond =
    0.3f * density
  private var blockHeight = 0f // divider line, just above the vertical center
  private var breakWidth = 0f // width of possession break block
  private var halfBreakWidth = 0f
  private var textY = 0f // y-coord of text block
  private val dividerPaint: Paint
  private val textPaint: Paint
  var homePlayerPaint: Paint = Paint()
  var awayPlayerPaint: Paint = Paint()

  // Highlight effects
  private val highlightLinePaint: Paint
  private val bitmap: Bitmap
  private var topHighlightRect = RectF(0f, 0f, 0f, 0f)
  private var bottomHighlightRect = RectF(0f, 0f, 0f, 0f)
  private val drawHighlights =
    true
  var samples: ReadableArray? = null

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Subtracting density lifts the divider one dp above the middle; a 40 px tall view at density
    // 2 puts it at 18.
    blockHeight = height / 2f - density // play sample segments
    viewHeight = height.toFloat()
    totalWidth = width.toFloat()

    // Possession break
    textY = ((viewHeight - 3 * density) - textPaint.ascent()) / 2
    breakWidth = 30 * density
    halfBreakWidth = breakWidth / 2

    // Highlights
    topHighlightRect = RectF(0f, 0f, totalWidth, 2f)
    // Both strips are 2 px tall and span the full width, one at the very top and one at the very
    // bottom.
    bottomHighlightRect = RectF(0f, viewHeight - 2, totalWidth, viewHeight)
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // Draw background divider line
    canvas.drawLine(0f, blockHeight, totalWidth, blockHeight, dividerPaint)

    if (samples == null) {
      return
    }
    var x = 0f
    val nSamples = samples!!.size()
    for (i in 0 until nSamples) {
      // Each sample is an array whose first element is the type and whose second is a label or a
      // duration in seconds.
      val sample = samples!!.getArray(i)
      val type = sample!!.getInt(0)
      when (type) {
        0 -> { // possession break
          // textPaint aligns to center, so the label sits in the middle of its fixed-width slot.
          canvas.drawText(sample.getString(1), x + halfBreakWidth, textY, textPaint)
          x += breakWidth
        }

        1, 2 -> { // home or away play, a width of -1 extends to the end of the view
          var w = sample.getDouble(1).toFloat()
          // w becomes the block's right edge, not its width; for example, x = 30 and 50 s at 0.6
          // px/s gives 60.
          w = if (w == -1f) {
            totalWidth
          } else {
            widthPerSecond * w + x
          }
          if (type == PLAYER_BASED_MODE_HOME) {
            canvas.drawRect(x, 0f, w, blockHeight, homePlayerPaint!!)
          } else {
            // Away blocks start one pixel below the divider and fill down to the bottom of the
            // view.
            canvas.drawRect(x, blockHeight + 1, w, viewHeight, awayPlayerPaint!!)
          }
          // The next entry starts where this block ended; after a -1 block, x equals the full
          // width.
          x = w
        }

        else -> {
          val w = sample.getDouble(1).toFloat()
          // A gap of -1 is skipped without moving x.
          if (w == -1f) {
            continue
          }
          x += widthPerSecond * w
        }
      }
    }

    // Highlights
    if (drawHighlights) {
      // SRC_IN keeps the bitmap only where the layer already has alpha, so the strips tint just
      // the drawn blocks and text.
      canvas.drawBitmap(bitmap, null, topHighlightRect, highlightLinePaint)
      canvas.drawBitmap(bitmap, null, bottomHighlightRect, highlightLinePaint)
    }
  }

  init {
    dividerPaint = Paint()
    dividerPaint.color = Color.parseColor("#666666")
    dividerPaint.style = Paint.Style.STROKE
    dividerPaint.strokeWidth = 2f

    // create possession break text paint
    textPaint = Paint()
    // Falls back to the system bold face if the font asset cannot be loaded.
    textPaint.typeface = try {
      Typeface.createFromAsset(context.assets, "fonts/ChelseaBasis-Bold.ttf")
    } catch (e: Exception) {
      Typeface.defaultFromStyle(Typeface.BOLD)
    }
    textPaint.color = Color.WHITE
    textPaint.textAlign = Paint.Align.CENTER
    textPaint.textSize =
      resources.getDimensionPixelSize(R.dimen.possessionBreakFontSize)
        .toFloat()

    // Create highlight effect for top and bottom of samplers
    highlightLinePaint = Paint()
    highlightLinePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    // A single pixel of the highlight color, which onDraw stretches over each strip rectangle.
    bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    val bitmapCanvas = Canvas(bitmap)
    val lineHighlightColor =
      Color.parseColor("#aaffffff") // highlight at top and bottom
    bitmapCanvas.drawColor(lineHighlightColor)

    // hardware layer for the SRC_IN highlight blending
    setLayerType(LAYER_TYPE_HARDWARE, null)
  }
}

/**
 * Sample type for home plays; any other type in the 1, 2 branch is drawn as away.
 */
private val PLAYER_BASED_MODE_HOME = 1
