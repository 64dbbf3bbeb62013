/*
 * Converts an HTML string to styled text and reports taps on links to a registered listener.
 */
package co.ix.chelsea.screens.common.html

import android.text.Spanned

interface HtmlParser {

    fun fromHtml(html: String): Spanned

    fun setOnLinkClickListener(listener: OnLinkClickListener)

    interface OnLinkClickListener {
        fun onLinkClicked(text: String?, url: String)
    }
}
