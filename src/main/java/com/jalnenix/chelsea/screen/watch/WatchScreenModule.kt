package com.jalnenix.chelsea.screen.watch

import android.content.res.Resources

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.fragment.root.ToolbarScreenModule
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.video.VideoPlayerConfiguration

import dagger.Module
import dagger.Provides

/**
 * The fragment and configuration types come from ToolbarScreenModule.
 */
@Module
class WatchScreenModule : ToolbarScreenModule<WatchScreenFragment, WatchScreenContract.Configuration>() {

    @Provides
    fun provideWatchScreenPresenter(
            resources: Resources,
            userSettings: UserSettings,
            interactor: SportInteractor,
            router: UriRouter,
            userEngagementAnalytics: UserEngagementAnalytics,
            dialogFactory: DialogsFactory,
            screenTracker: ScreenTracker,
            brazeAnalytics: BrazeAnalytics,
            authManager: AuthManager,
            remoteConfigManager: RemoteConfigManager,
            debugSettings: DebuggableSettings,
            mediaInfoCreator: MediaInfoCreator,
            videoPlayerConfiguration: VideoPlayerConfiguration
    ): WatchScreenContract.Presenter = WatchScreenPresenter(resources, userSettings, interactor, router,
            userEngagementAnalytics, dialogFactory, screenTracker, brazeAnalytics, authManager, remoteConfigManager,
            debugSettings, mediaInfoCreator, videoPlayerConfiguration,
            WatchSwimlineClicksDelegate(router, authManager, dialogFactory, resources, userEngagementAnalytics))
}
