package com.jalnenix.chelsea.screen.boxset

import android.content.res.Resources

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.sharing.SharingManager

import dagger.Module
import dagger.Provides

/**
 * Binds BoxsetScreenFragment to its Configuration through the shared base module.
 */
@Module
class BoxsetScreenModule : BaseScreenFragmentModule<BoxsetScreenFragment, BoxsetScreenContract.Configuration>() {

    @Provides
    fun provideBoxsetScreenPresenter(
            contentInteractor: ContentInteractor,
            configuration: BoxsetScreenContract.Configuration,
            router: UriRouter,
            userSettings: UserSettings,
            analytics: ScreenTracker,
            userEngagementAnalytics: UserEngagementAnalytics,
            resources: Resources,
            sharingManager: SharingManager
    ): BoxsetScreenPresenter = BoxsetScreenPresenter(contentInteractor, configuration, router, userSettings, analytics,
            userEngagementAnalytics, resources, sharingManager)
}
