/*
 * Joins a list of parts with a delimiter and makes one part clickable. That part gets a colored
 * DefaultClickableSpan that runs the given callback; an index outside the list adds no span.
 */
package co.ix.chelsea.screens.common.ext

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.annotation.ColorInt
import com.chelseafc.the5thstand.R
import java.util.regex.Pattern

private val percentPattern = Pattern.compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])")

fun Resources.composeClickableText(parts: List<*>, clickableIndex: Int = 1, delimiter: String = " ", @ColorInt color: Int = getColor(R.color.colour_primary_vibrant_blue), trailingDelimiter : Boolean = false, onClick: () -> Unit): CharSequence {
    with(SpannableStringBuilder()) builder@{
        parts.forEachIndexed { index, part ->
            with(part as CharSequence) {
                append(this)
                if (index == clickableIndex) {
                    // The span starts where this part began: the builder length after appending,
                    // minus the part's length. With parts "Read", "more", "here" and index 1, the
                    // length is 9 after "more", so the span covers 5 to 9.
                    val spanStart = this@builder.length - this.length
                    setSpan(DefaultClickableSpan(color, onClick), spanStart, spanStart + this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // The delimiter goes only between parts, plus after the last part when
                // trailingDelimiter is set.
                if (index < parts.size - 1 || trailingDelimiter) append(delimiter)
            }
        }
        return this
    }
}
