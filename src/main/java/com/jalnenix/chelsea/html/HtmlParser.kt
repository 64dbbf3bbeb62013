package com.jalnenix.chelsea.html

import android.text.Spanned

/**
 * Turns HTML into styled text and reports link taps to a single listener.
 */
interface HtmlParser {
	fun fromHtml(html: String): Spanned
	fun setOnLinkClickListener(onLinkClickListener: OnLinkClickListener)

	interface OnLinkClickListener {
		/**
		 * @param nativeUrl in-app path for the link
		 * @param originalLink original href
		 */
		fun onLinkClicked(nativeUrl: String?, originalLink: String)
	}
}
