/*
 * Dagger module that provides the presenter for the legacy thank-you screen.
 */
package com.jalnenix.chelsea.screen.authorisation

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.screens.common.configurations.ThankYouLegacyScreenConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import dagger.Module
import dagger.Provides

@Module
class ThankYouLegacyScreenModule : BaseScreenFragmentModule<ThankYouLegacyScreenFragment, ThankYouLegacyScreenConfiguration>() {

    /**
     * Builds the presenter straight from the injected router, screen tracker, engagement analytics
     * and configuration. The fragment later reads the router, the analytics and the configuration
     * from it.
     */
    @Provides
    fun provideThankYouScreenPresenter(
            router: UriRouter,
            analytics: ScreenTracker,
            userEngagementAnalytics: UserEngagementAnalytics,
            configuration: ThankYouLegacyScreenConfiguration
    ): ThankYouScreenPresenter = ThankYouScreenPresenter(router, analytics, userEngagementAnalytics, configuration)
}
