/*
 * Dagger module for the web-view screen. It builds the presenter from the screen's Configuration
 * and app services, and a FullScreenWebChromeClient bound to the fragment's activity.
 * requireActivity throws when the fragment is not attached, so that client can only be provided
 * while the fragment has an activity.
 */
package com.jalnenix.chelsea.screen.web

import android.content.res.Resources

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.screen.matchcenter.MatchRefreshInteractor
import com.jalnenix.chelsea.view.FullScreenWebChromeClient
import com.jalnenix.common.connectivity.network.NetworkService

import dagger.Module
import dagger.Provides

/**
 * The type arguments give the base module the fragment type and the Configuration type that this
 * screen uses.
 */
@Module
class WebViewScreenModule : BaseScreenFragmentModule<WebViewScreenFragment, WebViewScreenContract.Configuration>() {

    /**
     * The presenter is exposed only as the contract interface, so injection sites depend on
     * BasePresenter and not on WebViewScreenPresenter. The arguments are passed positionally and
     * must follow the presenter constructor's order.
     */
    @Provides
    fun providePresenter(
            configuration: WebViewScreenContract.Configuration,
            router: AppUriRouter,
            networkService: NetworkService,
            authManager: AuthManager,
            resources: Resources,
            analytics: ScreenTracker,
            userEngagementAnalytics: UserEngagementAnalytics,
            matchRefreshInteractor: MatchRefreshInteractor
    ): WebViewScreenContract.BasePresenter<WebViewScreenContract.View> = WebViewScreenPresenter(configuration, router,
            networkService, authManager, resources, analytics, userEngagementAnalytics, matchRefreshInteractor)

    /**
     * The fragment's web view shows its full-screen video over the fragment's activity.
     */
    @Provides
    fun provideWebChromeClient(fragment: WebViewScreenFragment, router: AppUriRouter): FullScreenWebChromeClient =
            FullScreenWebChromeClient(fragment.requireActivity(), router)
}
