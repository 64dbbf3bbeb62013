/*
 * Presenter for the plain web-view screen. Everything except reload comes from
 * BaseWebViewScreenPresenter, which receives the configuration and the shared services.
 */
package com.jalnenix.chelsea.screen.web

import android.content.res.Resources

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics

import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.screen.matchcenter.MatchRefreshInteractor
import com.jalnenix.common.connectivity.network.NetworkService

class WebViewScreenPresenter(config: WebViewScreenContract.Configuration,
                             router: AppUriRouter, networkService: NetworkService,
                             authManager: AuthManager, resources: Resources, analytics: ScreenTracker,
                             userEngagementAnalytics: UserEngagementAnalytics,
                             private val matchRefreshInteractor: MatchRefreshInteractor)
    : BaseWebViewScreenPresenter<WebViewScreenContract.View, WebViewScreenContract.Configuration>(config, router, networkService, authManager, resources, analytics, userEngagementAnalytics),
        WebViewScreenContract.BasePresenter<WebViewScreenContract.View> {

    /**
     * Reloads the page. For a match page, meaning matchId above zero, it also asks
     * MatchRefreshInteractor to refresh that match; the default matchId of 0 skips this. The view
     * is null-checked, so with no view attached only the match refresh runs.
     */
    override fun reload() {
        view?.reload()
        if (configuration.matchId > 0) {
            matchRefreshInteractor.refresh(configuration.matchId)
        }
    }
}
