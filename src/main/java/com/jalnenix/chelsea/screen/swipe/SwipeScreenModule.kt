package com.jalnenix.chelsea.screen.swipe

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

import com.jalnenix.chelsea.interactor.SportInteractor

import dagger.Module
import dagger.Provides

/**
 * Wires SwipeScreenFragment to its Configuration through the shared module base. The
 * ExternalScreenController comes from the graph: the article pages in the swipe tabs report their
 * titles and analytics through the same instance.
 */
@Module
class SwipeScreenModule :
    BaseScreenFragmentModule<SwipeScreenFragment, SwipeScreenContract.Configuration>() {

    @Provides
    fun providePresenter(
        sportInteractor: SportInteractor,
        userSettings: UserSettings,
        externalScreenController: ExternalScreenController,
        userEngagementAnalytics: UserEngagementAnalytics,
        screenTracker: ScreenTracker,
        brazeAnalytics: BrazeAnalytics,
        analyticsParamsMapper: AnalyticsParamsMapper,
        configuration: SwipeScreenContract.Configuration
    ): SwipeScreenContract.Presenter = SwipeScreenPresenter(sportInteractor, userSettings, externalScreenController,
        userEngagementAnalytics, screenTracker, brazeAnalytics, analyticsParamsMapper, configuration)
}
