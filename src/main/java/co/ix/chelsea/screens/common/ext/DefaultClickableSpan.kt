/*
 * Click span that runs a no-argument callback and draws its text in the given color. It does not
 * call the ClickableSpan default, so no link color or underline is applied.
 */
package co.ix.chelsea.screens.common.ext

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class DefaultClickableSpan(
        private val color: Int,
        private val onClick: () -> Unit
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
    }
}
