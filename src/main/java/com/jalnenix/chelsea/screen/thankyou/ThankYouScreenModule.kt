/*
 * Dagger module that builds the thank-you presenter from injected dependencies, while the generic
 * base module pairs the fragment with its URI configuration. The configuration instance goes
 * straight to the presenter, so its modal flag decides whether the close icon appears.
 */
package com.jalnenix.chelsea.screen.thankyou

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.html.HtmlParser
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import dagger.Module
import dagger.Provides

/**
 * Pairs this fragment with ThankYouScreenContract.Configuration.
 */
@Module
class ThankYouScreenModule : BaseScreenFragmentModule<ThankYouScreenFragment, ThankYouScreenContract.Configuration>() {

    /**
     * Returned as the contract interface, so consumers see only ThankYouScreenContract.Presenter
     * and not the concrete class.
     */
    @Provides
    fun provideThankYouScreenPresenter(
            contentInteractor: ContentInteractor,
            router: UriRouter,
            configuration: ThankYouScreenContract.Configuration,
            userEngagementAnalytics: UserEngagementAnalytics,
            htmlParser: HtmlParser,
            analytics: ScreenTracker
    ): ThankYouScreenContract.Presenter = ThankYouScreenPresenter(contentInteractor, router, configuration,
            userEngagementAnalytics, htmlParser, analytics)
}
