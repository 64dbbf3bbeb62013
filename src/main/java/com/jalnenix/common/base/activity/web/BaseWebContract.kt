package com.jalnenix.common.base.activity.web

import android.webkit.HttpAuthHandler

/**
 * The web page view and its presenter, shared by the web screens.
 */
interface BaseWebContract {

    interface BaseWebView {
        fun canGoBack(): Boolean
        fun loadPreviousPage()
        fun loadWebPage(url: String)
        fun reload()
        fun setPageTitle(title: String?)
        fun setUserAgent(userAgent: String?)
        fun showLoadingIndicator(loading: Boolean)
    }

    interface WebPresenter {
        fun onLoadStarted(url: String?)
        fun onLoadStopped(url: String?, title: String?)

        /**
         * True lets the web view load the url itself.
         */
        fun shouldRedirect(url: String): Boolean
        fun onHttpAuthRequested(handler: HttpAuthHandler, host: String, realm: String)
        fun reload()
    }
}
