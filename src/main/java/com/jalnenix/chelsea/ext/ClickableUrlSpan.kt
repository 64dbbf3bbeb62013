/*
 * Passes its Span model's url to the callback on click and colours the text. Because super is not
 * called, no default underline is drawn.
 */
package com.jalnenix.chelsea.ext

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import io.swagger.client.model.Span

class ClickableUrlSpan(
    private val onSocialURLClick: (String) -> Unit,
    private val span: Span,
    private val color: Int
) : ClickableSpan() {
    override fun onClick(widget: View) = onSocialURLClick(span.url)
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
    }
}
