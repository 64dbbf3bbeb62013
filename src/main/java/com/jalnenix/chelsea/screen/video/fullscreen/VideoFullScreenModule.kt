/*
 * Provides the presenter for the fullscreen video screen, choosing the implementation from the
 * runtime type of the injected screen Configuration. The provider asks Dagger for the union of
 * both presenters' dependencies, so every one of them must be bindable in this graph even though
 * each branch uses only a subset. The module extends the base activity module with Configuration
 * as its type argument.
 */
package com.jalnenix.chelsea.screen.video.fullscreen

import android.app.Activity
import android.content.Context
import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import com.jalnenix.chelsea.activity.BaseScreenActivityModule
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.ads.VideoAdsManager
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.billing.GetSkuUseCase
import com.jalnenix.chelsea.cast.CastingManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.interactor.StaticInteractor
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.Configuration
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.FullScreenVideoConfiguration
import com.jalnenix.chelsea.screen.video.fullscreen.configuration.LiveStreamVideoConfiguration
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import dagger.Module
import dagger.Provides

/**
 * The screen's Configuration type is the type argument of the base activity module. The presenter
 * follows the configuration: a video's or the live stream's.
 */
@Module class VideoFullScreenModule : BaseScreenActivityModule<Configuration>() {

    /**
     * A FullScreenVideoConfiguration yields a VideoFullScreenPresenter built from seven values,
     * the configuration included. A LiveStreamVideoConfiguration yields a
     * LiveStreamScreenPresenter built from twenty, in a different order that must match its
     * constructor. The when has no else branch, so it relies on Configuration being sealed with
     * these two subtypes. Adding a third subtype stops this from compiling until a branch is added
     * for it. Both presenters receive the same VideoAdsManager, VideoPlayerConfiguration,
     * MediaInfoCreator, UserSettings, UserEngagementAnalytics and DebuggableSettings instances
     * from the graph.
     */
    @Provides
    fun provideVideoFullScreenPresenter(
            configuration: Configuration,
            videoAdsManager: VideoAdsManager,
            userEngagementAnalytics: UserEngagementAnalytics,
            videoPlayerConfiguration: VideoPlayerConfiguration,
            mediaInfoCreator: MediaInfoCreator,
            debuggableSettings: DebuggableSettings,
            userSettings: UserSettings,
            liveStreamInteractor: LiveStreamInteractor,
            activity: Activity,
            authManager: AuthManager,
            dialogsFactory: DialogsFactory,
            router: AppUriRouter,
            analytics: ScreenTracker,
            lifecycleManager: LifecycleManager,
            context: Context,
            staticInteractor: StaticInteractor,
            brazeAnalytics: BrazeAnalytics,
            castingManager: CastingManager,
            getSkuUseCase: GetSkuUseCase,
            authInteractor: AuthInteractor
    ): VideoFullScreenContract.Presenter = when (configuration) {
        is FullScreenVideoConfiguration -> VideoFullScreenPresenter(configuration, videoAdsManager,
                userEngagementAnalytics, videoPlayerConfiguration, mediaInfoCreator, debuggableSettings, userSettings)
        is LiveStreamVideoConfiguration -> LiveStreamScreenPresenter(liveStreamInteractor, activity, authManager,
                dialogsFactory, router, configuration, analytics, videoAdsManager, videoPlayerConfiguration,
                mediaInfoCreator, lifecycleManager, context, staticInteractor, brazeAnalytics, userSettings,
                userEngagementAnalytics, castingManager, debuggableSettings, getSkuUseCase, authInteractor)
    }
}
