/*
 * A text view that shrinks its font so a label fits a given width. The sizes default to 18sp
 * maximum and 9sp minimum, and layout attributes can override them. A copy of the view's paint
 * measures text without changing the drawn size. Call updateSize with the available width after
 * setting the text.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil
import com.jalnenix.chelsea.R

class AutoSizeTextView : AppCompatTextView {

	var maxTextSize: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
	var minTextSize: Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9f, resources.displayMetrics)

	val measurePaint: TextPaint

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, android.R.attr.textViewStyle) {
		if (attrs != null) {
			context.obtainStyledAttributes(attrs,
				R.styleable.AutoSizeTextView,
				android.R.attr.textViewStyle,
				0
			).apply {
				try {
					// Indices 0 and 1 follow the attribute order in the AutoSizeTextView
					// styleable.
					maxTextSize = getDimension(0, maxTextSize)
					minTextSize = getDimension(1, minTextSize)
				} finally {
					// Recycling in finally returns the typed array even if reading a dimension
					// throws.
					recycle()
				}
			}
		}
		// The copy is made after the attributes are read, so it starts at the final maximum size.
		measurePaint = TextPaint(paint)
		measurePaint.textSize = maxTextSize
	}

	fun updateSize(maxWidth: Int) {
		val s = text.toString()

		// Reset here because an earlier search leaves the paint at its last tried size.
		measurePaint.textSize = maxTextSize
		val calculatedWidth = measurePaint.measureText(s)

		if (calculatedWidth < maxWidth) { // if label is short enough use maxTextSize
			setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize)
			layoutParams.apply {
				// For example, 120.3px of text with 8px padding on each side gives 121 + 16 =
				// 137px.
				width = ceil(calculatedWidth).toInt() + compoundPaddingLeft + compoundPaddingRight
				layoutParams = this
			}
		} else { // find appropriate font size
			var high = maxTextSize
			var low = minTextSize
			var size: Float

			while (low <= high) {
				// Rounding the midpoint up always moves a bound. With low 30 and high 50, the
				// first try is 40.5. If it fits, low becomes 40.5; otherwise high becomes 39.5.
				// Low ends as the last size that fit, or the minimum if none did.
				size = (low + high + 1) / 2
				measurePaint.textSize = size

				if (measurePaint.measureText(s) <= maxWidth) low = size else high = size - 1
			}

			setTextSize(TypedValue.COMPLEX_UNIT_PX, low)
			layoutParams.apply {
				width = 0
				layoutParams = this
			}
		}
	}
}
