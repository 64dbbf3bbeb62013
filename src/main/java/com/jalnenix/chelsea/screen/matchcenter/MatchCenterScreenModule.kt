package com.jalnenix.chelsea.screen.matchcenter

import android.content.res.Resources

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.cast.CastingManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.CheckInInteractor
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.interactor.chat.ChatAlertsManager
import com.jalnenix.chelsea.interactor.chat.ChatRoomInteractor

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
