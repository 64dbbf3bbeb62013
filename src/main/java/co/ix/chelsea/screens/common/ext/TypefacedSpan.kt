/*
 * Span that sets the given typeface both when drawing and when measuring text, so measured widths
 * match the font that is actually drawn.
 */
package co.ix.chelsea.screens.common.ext

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefacedSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }

}
