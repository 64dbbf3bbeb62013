/*
 * Joins string resources into one text. It links the clickable part only when that part matches a
 * web address or an e-mail pattern, and the link movement method opens it.
 */
package co.ix.chelsea.screens.common.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.util.Patterns

import androidx.appcompat.widget.AppCompatTextView

import com.chelseafc.the5thstand.R

/**
 * Additional information about the error.
 * Consist of two parts: constant and additional that can be clickable link.
 * Clickable link detected automatically based on pattern.
 */
class TextViewErrorInfo constructor(context: Context, attributeSet: AttributeSet?) :
    AppCompatTextView(
        context, attributeSet,
        android.R.attr.textViewStyle
    ) {
    init {
        movementMethod = LinkMovementMethod.getInstance()

        val mainPart = context.getString(R.string.error_info)
        val additionalStart = context.getString(R.string.error_info_additional_start)
        val additionalClickablePart = context.getString(R.string.error_info_additional_clickable_part)
        val additionalEnd = context.getString(R.string.error_info_additional_end)

        val url = when {
            // A web match gets an https scheme and an e-mail match gets a mailto scheme; a part
            // that matches neither leaves the whole text plain.
            Patterns.WEB_URL.matcher(additionalClickablePart).matches() -> "https://$additionalClickablePart"
            Patterns.EMAIL_ADDRESS.matcher(additionalClickablePart).matches() -> "mailto:$additionalClickablePart"
            else -> null
        }

        val txt: CharSequence = "$mainPart\n\n$additionalStart$additionalClickablePart$additionalEnd"
        text = if (url != null) {
            val sbTxt = SpannableString(txt).apply {
                // The span covers the first occurrence of the clickable part anywhere in the
                // combined text.
                val start = indexOf(additionalClickablePart)
                val end = start + additionalClickablePart.length
                val span: Any = URLSpan(url)

                // Inclusive on both ends, so text later inserted at either edge of the span joins
                // the link.
                setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
            sbTxt
        } else {
            txt
        }
    }
}
