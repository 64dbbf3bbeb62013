/*
 * Click span tied to an API span model: a click passes that span's url to the callback. The text
 * is drawn in the given color without the default link styling.
 */
package co.ix.chelsea.screens.common.ext

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import io.swagger.client.model.Span

class MakeTextClickableSpan(
        private val onSocialURLClick: (String) -> Unit,
        private val span: Span,
        private val color: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onSocialURLClick(span.url)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
    }
}
