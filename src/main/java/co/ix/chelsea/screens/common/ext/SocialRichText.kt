package co.ix.chelsea.screens.common.ext

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import io.swagger.client.model.SocialCardRichText

/**
 * Shows the plain text of a social post with each markup span as a link that reports its url.
 * With codePointOffsets the span locations and lengths count code points (as the feeds of most
 * networks do) and are mapped to char indexes; otherwise they are char indexes already. Spans
 * that fall outside the text are skipped.
 */
fun TextView.setText(richText: SocialCardRichText, codePointOffsets: Boolean, onLinkClick: (String) -> Unit) {
    val plain = richText.plain
    val spannable = SpannableString(plain)
    richText.markup.forEach { span ->
        try {
            val start = if (codePointOffsets) plain.offsetByCodePoints(0, span.location) else span.location
            val end = if (codePointOffsets) plain.offsetByCodePoints(start, span.length) else span.location + span.length
            if (start in 0..end && end <= plain.length) {
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = onLinkClick(span.url)
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: IndexOutOfBoundsException) {
            // A span past the end of the text is left out.
        }
    }
    text = spannable
}
