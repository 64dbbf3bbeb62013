package com.jalnenix.chelsea.screen.matchcenter.tabs.media

import android.content.res.Resources

import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.screen.matchcenter.MatchAnalyticsValuesProvider
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.matchcenter.MatchRefreshInteractor

import dagger.Module
import dagger.Provides

@Module
class MediaTabModule {

    /**
     * configuration and matchAnalyticsValuesProvider are the enclosing match centre's.
     */
    @Provides
    fun provideMediaTabPresenter(
        configuration: MatchCenterScreenContract.Configuration,
        matchRefreshInteractor: MatchRefreshInteractor,
        interactor: ContentInteractor,
        router: UriRouter,
        dialogFactory: DialogsFactory,
        authManager: AuthManager,
        resources: Resources,
        userEngagementAnalytics: UserEngagementAnalytics,
        matchAnalyticsValuesProvider: MatchAnalyticsValuesProvider
    ): MediaTabPresenter = MediaTabPresenter(configuration, matchRefreshInteractor, interactor, router, dialogFactory,
        authManager, resources, userEngagementAnalytics, matchAnalyticsValuesProvider)
}
