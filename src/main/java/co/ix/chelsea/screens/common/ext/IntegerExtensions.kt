/*
 * Formats integers for display: grouped with English separators, as ordinals, or split into number
 * and suffix for superscript. Ordinals use ICU on newer platforms and string resources on older
 * ones.
 */
package co.ix.chelsea.screens.common.ext

import android.content.Context
import android.icu.text.MessageFormat
import android.os.Build
import com.chelseafc.the5thstand.R
import java.util.Locale

/**
 * A fixed English locale keeps grouping the same on every device, so 1234567 reads 1,234,567.
 */
val bigNumberLocale: Locale = Locale.ENGLISH

fun Int.toFormattedString(): String {
    return String.format(bigNumberLocale, "%,d", this)
}

fun Int.formatAsOrdinalString(context: Context): String {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // From API 24, the ICU ordinal rule of the device locale formats the number without using
        // resources.
        return MessageFormat("{0,ordinal}", Locale.getDefault()).format(arrayOf(this))
    }

    val rules = arrayOf(R.string.ordinal_th, R.string.ordinal_st, R.string.ordinal_nd, R.string.ordinal_rd, R.string.ordinal_th, R.string.ordinal_th, R.string.ordinal_th, R.string.ordinal_th, R.string.ordinal_th, R.string.ordinal_th)

    // Older platforms pick the suffix resource by the last digit, except 11 to 13, which take th.
    // So 112 gives 112th and 122 gives 122nd.
    return when (this % 100) {
        in 11..13 -> context.getString(R.string.ordinal_th, toFormattedString())
        else -> context.getString(rules[this % 10], toFormattedString())
    }
}

fun Int.getFormattedOrdinalAsASuperscript(context: Context): SuperscriptOrdinal {
    val formattedOrdinal = this.formatAsOrdinalString(context)

    // Scans back for the last digit; the suffix starts just after it. "1,234th" splits into
    // "1,234" and "th". With no digit at all, the start is 0 and the whole string becomes the
    // superscript.
    val nonDigitStart = (formattedOrdinal.length - 1 downTo 0)
            .find { formattedOrdinal[it] in '0'..'9' }
            .let { it ?: -1 } + 1

    val ordinalNumber = formattedOrdinal.substring(0, nonDigitStart)
    val superscript = formattedOrdinal.substring(nonDigitStart)

    return SuperscriptOrdinal(ordinalNumber, superscript)
}
