/*
 * Runs a web page screen. On attach it sets pull-to-refresh from the configuration, records a
 * screen-view event chosen by the configured analytics name, and registers a back hook with the
 * router. When the page needs authorisation, it adds the user's id and token to the URL before
 * loading. Link taps are logged as exit-link events and can open in a Chrome tab, and a JavaScript
 * bridge lets the page ask for sign-in. Each attachView must be followed by detachView so the
 * router hook is removed.
 */
package com.jalnenix.chelsea.screen.web

import android.content.res.Resources
import android.net.Uri
import android.webkit.JavascriptInterface

import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.ExitLinkClick
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.ScreenTracker.State.DEEPLINK_WEBVIEW
import co.ix.analytics.userengagement.ScreenTracker.State.FOLLOW_ARTICLE
import co.ix.analytics.userengagement.ScreenTracker.State.FOLLOW_WEBVIEW
import co.ix.analytics.userengagement.ScreenTracker.State.PROFILE_POLICY
import co.ix.analytics.userengagement.ScreenTracker.State.PROFILE_TERMS
import co.ix.analytics.userengagement.UserEngagementAnalytics

import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.navigation.upback.UpBackNavigationHook
import com.jalnenix.common.base.activity.web.BaseWebPresenter
import com.jalnenix.common.connectivity.network.NetworkService

import io.reactivex.android.schedulers.AndroidSchedulers

abstract class BaseWebViewScreenPresenter<T: WebViewScreenContract.View, C: WebViewScreenContract.Configuration>(
        config: C,
        val router: AppUriRouter,
        networkService: NetworkService,
        private val authManager: AuthManager,
        resources: Resources,
        private val analytics: ScreenTracker,
        private val userEngagementAnalytics: UserEngagementAnalytics
) : BaseWebPresenter<T, C>(config, networkService), WebViewScreenContract.BasePresenter<T> {

    /**
     * Back is consumed only while a view is attached and has web history, so that back steps
     * through earlier pages. Otherwise false lets the router handle it, and up is never
     * intercepted.
     */
    private val upBackNavigationHook = object : UpBackNavigationHook {
        override fun onBack(): Boolean {
            view?.run {
                if (canGoBack()) {
                    loadPreviousPage()
                    return true
                }
            }
            return false
        }

        override fun onUp(): Boolean = false
    }

    override fun attachView(view: T) {
        super.attachView(view)
        view.enablePullToRefresh(configuration.withPullToRefresh)

        when (configuration.analyticsScreenName) {
            "{lang}>FOLLOW>%s" -> {
                // With no title, the last URL path segment is used; for a path ending in
                // "match-report" the title is "match-report". It is null for a URL with no path.
                val title = configuration.title ?: Uri.parse(configuration.url).lastPathSegment
                // Only non-null content id and title become extra fields, so with both missing the
                // map is empty.
                analytics.track(FOLLOW_ARTICLE,
                        title,
                        listOfNotNull(
                                configuration.contentId?.let { "cfcData.pageInfo.contentId" to it },
                                configuration.title?.let { "cfcData.pageInfo.contentTitle" to it }
                        ).toMap())
            }
            "{lang}>USER-PROFILE>T&C" -> analytics.track(PROFILE_TERMS)
            "{lang}>USER-PROFILE>POLICY" -> analytics.track(PROFILE_POLICY)
            "NO_ANALYTICS_NAME" -> {
                // Not tracked
            }
            // A missing or empty analytics name is tracked as a deep-linked web view. Every other
            // unmatched name falls through to FOLLOW_WEBVIEW.
            null, "" -> trackWithUrl(configuration, DEEPLINK_WEBVIEW)
            "{lang}>FOLLOW>WEBVIEW" -> trackWithUrl(configuration, FOLLOW_WEBVIEW)
            else -> trackWithUrl(configuration, FOLLOW_WEBVIEW)
        }
        router.addUpBackNavigationHook(upBackNavigationHook)

        if (configuration.isAuthRequired()) {
            // Auth was started on an earlier attach and the user is still signed out, so the
            // screen closes. router.back() is posted to the main thread instead of being called
            // inside attachView.
            if (configuration.isAuthStarted() && !authManager.isAuthorised) {
                AndroidSchedulers.mainThread().scheduleDirect { router.back() }
            } else {

                // The started flag is set before the request, so an attach that happens before the
                // callback takes the close branch above. The callback clears the flag.
                configuration = configuration.authStarted(true) as C
                disposables.add(authManager.ensureAuthorised { session ->
                    configuration = configuration.authStarted(false) as C
                    val url = Uri.parse(configuration.url)
                    // Existing query parameters are kept, and userId and userToken are appended
                    // after them.
                    val authUrl = url.buildUpon()
                            .appendQueryParameter("userId", session.info.userId)
                            .appendQueryParameter("userToken", session.sessionToken)
                            .build()
                            .toString()
                    // If the view has detached by the time the session arrives, nothing is loaded.
                    this@BaseWebViewScreenPresenter.view?.loadWebPage((authUrl))
                })
            }
        }

        view.setJSCallback(SpotImJSCallback(), "spotImIntegration")
    }

    override fun detachView(view: T) {
        super.detachView(view)
        router.removeUpBackNavigationHook(upBackNavigationHook)
    }

    /**
     * Track user engagement events.
     * Redirect to external browser when configured.
     */
    override fun shouldRedirect(url: String): Boolean {
        ExitLinkClick("web", null,
                params = EngagementAnalyticsParams().apply { putString("cfc_exit_link", url) })
                .also { userEngagementAnalytics.trackEvent(it) }

        // A null externalRedirect counts as off. The configured URL itself is never sent to the
        // Chrome tab.
        if (configuration.externalRedirect == true && url != configuration.url) {
            router.navigateChromeTab(Uri.parse(url))
            return false
        }
        return true
    }

    /**
     * SpotIm WebView JSCallback
     */
    inner class SpotImJSCallback {
        /**
         * Page JavaScript calls this through the name passed to setJSCallback. The answer goes
         * back by loading a javascript: URL that calls onUserAuthorizationSuccess with the account
         * id.
         */
        @JavascriptInterface
        fun onUserAuthorization() {
            disposables.add(authManager.ensureAuthorised { session ->
                view?.loadWebPage("javascript:spotImIntegration.onUserAuthorizationSuccess({accountId: '${session.info.userId}'})")
            })
        }
    }

    /**
     * The title falls back to the last path segment and then to "", so neither field value is
     * null.
     */
    fun trackWithUrl(configuration: C, screenName: ScreenTracker.State) {
        analytics.track(screenName, fields = mapOf(
                "cfcData.target.url" to configuration.url,
                "cfcData.target.title" to (configuration.title
                        ?: Uri.parse(configuration.url).lastPathSegment
                        ?: "")
        ))
    }

}
