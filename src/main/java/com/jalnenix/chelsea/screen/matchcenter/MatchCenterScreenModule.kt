package com.jalnenix.chelsea.screen.matchcenter

import android.app.Activity
import android.content.res.Resources

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.ads.VideoAdsManager
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.billing.GetSkuUseCase
import com.jalnenix.chelsea.cast.CastingManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.CheckInInteractor
import com.jalnenix.chelsea.interactor.LiveStreamInteractor
import com.jalnenix.chelsea.interactor.StaticInteractor
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.interactor.chat.ChatAlertsManager
import com.jalnenix.chelsea.interactor.chat.ChatRoomInteractor
import com.jalnenix.chelsea.screen.video.MediaInfoCreator
import com.jalnenix.chelsea.video.VideoPlayerConfiguration
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager

import dagger.Module
import dagger.Provides

import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.TeamConfig

import javax.inject.Named

/**
 * Fixes the fragment and configuration types, and builds the match centre presenter.
 */
@Module
class MatchCenterScreenModule : BaseScreenFragmentModule<MatchCenterScreenFragment, MatchCenterScreenContract.Configuration>() {

    /**
     * The section values the match centre sets are read by its tabs, so the graph must hand one
     * instance to the screen and its tabs.
     */
    @Provides
    fun provideMatchAnalyticsValuesProvider(bootstrap: MultilangBootstrap): MatchAnalyticsValuesProvider =
        MatchAnalyticsValuesProvider(bootstrap)

    /**
     * The presenter sets itself as the delegate's live stream state owner when it is created.
     */
    @Provides
    fun provideLiveStreamVideoPresenterDelegate(
        activity: Activity,
        staticInteractor: StaticInteractor,
        authInteractor: AuthInteractor,
        debuggableSettings: DebuggableSettings,
        dialogsFactory: DialogsFactory,
        videoPlayerConfiguration: VideoPlayerConfiguration,
        mediaInfoCreator: MediaInfoCreator,
        videoAdsManager: VideoAdsManager,
        userSettings: UserSettings,
        lifecycleManager: LifecycleManager,
        authManager: AuthManager,
        resources: Resources,
        configuration: MatchCenterScreenContract.Configuration,
        liveStreamInteractor: LiveStreamInteractor,
        analytics: ScreenTracker,
        userEngagementAnalytics: UserEngagementAnalytics,
        getSkuUseCase: GetSkuUseCase
    ): LiveStreamVideoPresenterDelegate = LiveStreamVideoPresenterDelegate(
        activity, staticInteractor, authInteractor, debuggableSettings, dialogsFactory, videoPlayerConfiguration,
        mediaInfoCreator, videoAdsManager, userSettings, lifecycleManager, authManager, resources, configuration,
        liveStreamInteractor, analytics, userEngagementAnalytics, getSkuUseCase
    )

    @Provides
    internal fun provideMatchCenterScreenPresenter(
        sportInteractor: SportInteractor,
        configuration: MatchCenterScreenContract.Configuration,
        resources: Resources,
        bootstrap: MultilangBootstrap,
        checkInInteractor: CheckInInteractor,
        chatInteractor: ChatRoomInteractor,
        authManager: AuthManager,
        lang: String,
        teamConfigs: List<@JvmSuppressWildcards TeamConfig>,
        analytics: ScreenTracker,
        castingManager: CastingManager,
        chatAlertsManager: ChatAlertsManager,
        userSettings: UserSettings,
        @Named("chatRoomId") chatRoomId: String,
        userEngagementAnalytics: UserEngagementAnalytics,
        matchAnalyticsValuesProvider: MatchAnalyticsValuesProvider,
        liveStreamVideoPresenterDelegate: LiveStreamVideoPresenterDelegate,
        analyticsParamsMapper: AnalyticsParamsMapper,
        debuggableSettings: DebuggableSettings
    ): MatchCenterScreenPresenter = MatchCenterScreenPresenter(
        sportInteractor, configuration, resources, bootstrap, checkInInteractor, chatInteractor, authManager, lang,
        teamConfigs, analytics, castingManager, chatAlertsManager, userSettings, chatRoomId, userEngagementAnalytics,
        matchAnalyticsValuesProvider, liveStreamVideoPresenterDelegate, analyticsParamsMapper, debuggableSettings
    )
}
