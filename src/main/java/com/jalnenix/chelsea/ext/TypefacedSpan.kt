/*
 * Sets the same typeface for both measuring and drawing, so the widths computed during layout
 * match the rendered glyphs.
 */
package com.jalnenix.chelsea.ext

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefacedSpan(val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }
}
