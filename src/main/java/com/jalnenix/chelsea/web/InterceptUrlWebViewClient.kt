package com.jalnenix.chelsea.web

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A [WebViewClient] subclass that intercepts link clicks and/or page loadings
 * passing url to [WebLinkClickListener]. If the listener returns `true`, default behavior
 * will be omitted, otherwise regular link click or page loading will be
 * performed.
 *
 * @see WebView.setWebViewClient
 */
class InterceptUrlWebViewClient(
    private val onLinkClickListener: WebLinkClickListener,
    /**
     * Allows (`true`) or disallows (`false`) repetitive URL processing - that is, additional
     * callback
     * calls for a URL already processed in the same WebView.
     */
    private val allowDuplicateLinkProcessing: Boolean = false
) : WebViewClient() {

    /**
     * Each WebView has its own set of URLs already passed to the listener. Entries are never
     * removed, so each key WebView stays referenced for this client's lifetime.
     */
    private val clickedLinks: MutableMap<WebView, MutableSet<String>> = mutableMapOf()

    /**
     * Below N, and for redirects or a null view or URL, this returns false and the WebView loads
     * normally.
     */
    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request != null && !request.isRedirect) {
            val url = request.url?.toString()
            if (view != null && url != null) {
                val webViewClickedLinks = clickedLinks.getOrPut(view) { mutableSetOf() }
                // A URL is recorded before the listener answers. A repeat in the same WebView then
                // returns false even if the listener declined it the first time.
                if (allowDuplicateLinkProcessing || !webViewClickedLinks.contains(url)) {
                    webViewClickedLinks += url
                    onLinkClickListener.onWebLinkClicked(url)
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
}
