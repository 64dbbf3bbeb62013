/*
 * Receives intercepted URLs; InterceptUrlWebViewClient returns its result from
 * shouldOverrideUrlLoading.
 */
package com.jalnenix.chelsea.web

interface WebLinkClickListener {
    fun onWebLinkClicked(url: String): Boolean
}
