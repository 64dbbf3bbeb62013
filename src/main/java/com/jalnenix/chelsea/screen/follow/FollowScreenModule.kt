package com.jalnenix.chelsea.screen.follow

import android.content.Context
import android.content.res.Resources

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.ads.AdFactory
import com.jalnenix.chelsea.application.AppStatus
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.delegate.cards.PresenterPredictionCardDelegate
import com.jalnenix.chelsea.fragment.root.ToolbarScreenModule
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.interactor.PredictionsGameInteractor
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.screen.follow.configuration.FollowScreenConfiguration
import com.jalnenix.chelsea.screen.follow.delegate.FollowSwimlineClicksDelegate
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictionsHolder
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration

import dagger.Module
import dagger.Provides

/**
 * The fragment and configuration types come from ToolbarScreenModule.
 */
@Module
class FollowScreenModule : ToolbarScreenModule<FollowScreenFragment, FollowScreenConfiguration>() {

    @Provides
    fun provideFollowScreenPresenter(
            context: Context,
            router: UriRouter,
            sportInteractor: SportInteractor,
            contentInteractor: ContentInteractor,
            liveStreamInteractor: LiveStreamInteractor,
            predictionsGameInteractor: PredictionsGameInteractor,
            authManager: AuthManager,
            dialogFactory: DialogsFactory,
            brazeAnalytics: BrazeAnalytics,
            resources: Resources,
            adFactory: AdFactory,
            userSettings: UserSettings,
            appStatus: AppStatus,
            screensMatcher: AppScreensMatcher,
            userEngagementAnalytics: UserEngagementAnalytics,
            mediaInfoCreator: MediaInfoCreator,
            videoPlayerConfiguration: VideoPlayerConfiguration,
            predictionsHolder: MatchDayPredictionsHolder,
            remoteConfigManager: RemoteConfigManager,
            debuggableSettings: DebuggableSettings,
            configuration: FollowScreenConfiguration,
            screenTracker: ScreenTracker
    ): FollowScreenPresenter = FollowScreenPresenter(context, router, sportInteractor, contentInteractor,
            liveStreamInteractor, predictionsGameInteractor, authManager, dialogFactory, brazeAnalytics, resources,
            adFactory, userSettings, appStatus, screensMatcher, userEngagementAnalytics, mediaInfoCreator,
            videoPlayerConfiguration, PresenterPredictionCardDelegate(predictionsHolder, router), predictionsHolder,
            remoteConfigManager, FollowSwimlineClicksDelegate(router, authManager, dialogFactory, resources, userEngagementAnalytics),
            debuggableSettings, configuration, screenTracker)

    @Provides
    fun providePresenter(presenter: FollowScreenPresenter): FollowScreenContract.Presenter = presenter

    /**
     * The scroll listener reports the last completely visible card to the presenter's analytics.
     */
    @Provides
    fun provideRecyclerConfiguration(
            layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>,
            presenter: FollowScreenPresenter,
            resources: Resources
    ): RecyclerViewConfiguration =
            FollowScreenRecyclerConfiguration(layoutManager, adapter, FollowScreenRecyclerViewOnScrollListener(presenter), resources)
}
