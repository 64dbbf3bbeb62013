package com.jalnenix.chelsea.ext

import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import com.chelseafc.the5thstand.R
import io.swagger.client.model.ImageCloudinary
import java.util.regex.Pattern

private val pattern: Pattern = Pattern.compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])")

fun Resources.composeClickableText(
    parts: List<CharSequence>,
    clickablePosition: Int = 1,
    delimiter: String = " ",
    color: Int = getColor(R.color.colour_primary_vibrant_blue),
    withLastTail: Boolean = false,
    onClick: () -> Unit
): CharSequence =
    SpannableStringBuilder().run {
        // With parts ["A","bc","d"] and clickablePosition 1 the text is "A bc d", and the span
        // covers offsets 2 to 4.
        parts.forEachIndexed { index, phrase: CharSequence ->
            append(phrase)
            if (index == clickablePosition) {
                val startOffset = length - phrase.length
                val endOffset = startOffset + phrase.length
                setSpan(DefaultClickableSpan(color, onClick), startOffset, endOffset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // The delimiter goes only between parts, unless withLastTail also appends one after
            // the last part.
            if (index < parts.lastIndex || withLastTail) {
                append(delimiter)
            }
        }
        this
    }


fun CharSequence.handleLangTemplate(lang: String): String = handleUrlTemplate("lang" to lang)


fun CharSequence.handleUrlTemplate(vararg keyValuePairs: Pair<String, String>): String =
    toString().run {
        // Pairs are applied in order, so later keys also see text inserted earlier. For example,
        // "x/{lang}" with "lang" to "en" gives "x/en".
        keyValuePairs.fold(this) { url, (key, value) ->
            url.replace("{$key}", value)
        }
    }

/**
 * Spaces become no-break spaces, so the text is never wrapped inside it.
 */
fun CharSequence.replaceSpaceWithNbsp(): String = toString().replace(' ', '\u00A0')

/**
 * Keeps the first word and shortens the last one to its initial: "John Smith" gives "John S.". A
 * single word is returned trimmed.
 */
fun String.shortenName(): String {
    val words = trim().split(Regex("\\s+"))
    return if (words.size < 2) words.first() else "${words.first()} ${words.last().first()}."
}

/**
 * The string is the Cloudinary public id of the image.
 */
fun String.asCloudinaryImage(): ImageCloudinary =
    ImageCloudinary("ImageCloudinary", null, false, this, null, null, null, null)

/**
 * Gives the characters from start (inclusive) to end (exclusive) the text appearance of style.
 */
fun Spannable.setStyleSpan(context: Context, style: Int, start: Int, end: Int) {
    setSpan(TextAppearanceSpan(context, style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
