/*
 * Runs onClick when tapped and colours its text. Because super.updateDrawState is not called, no
 * default underline is drawn.
 */
package com.jalnenix.chelsea.ext

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class DefaultClickableSpan(val color: Int, val onClick: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        onClick.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
    }
}
