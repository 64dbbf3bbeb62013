package com.jalnenix.chelsea.screen.matches.redesign

import android.content.res.Resources

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

import com.jalnenix.chelsea.analytics.PromoAnalyticsDelegate
import com.jalnenix.chelsea.screen.matches.fixtures.FixturePromoFeedDelegate

import dagger.Module
import dagger.Provides

import io.reactivex.subjects.BehaviorSubject
import io.swagger.client.model.PathConfiguration
import io.swagger.client.model.TeamConfig

/**
 * Pairs MatchesScreenFragment with Configuration; wiring comes from the base module.
 */
@Module
class MatchesScreenModule : BaseScreenFragmentModule<MatchesScreenFragment, MatchesScreenContract.Configuration>() {

    @Provides
    fun provideMatchesScreenPresenter(
            resources: Resources,
            configuration: MatchesScreenContract.Configuration,
            screenTracker: ScreenTracker,
            brazeAnalytics: BrazeAnalytics,
            userEngagementAnalytics: UserEngagementAnalytics,
            teamConfigSubject: BehaviorSubject<TeamConfig>,
            teamConfigs: List<@JvmSuppressWildcards TeamConfig>,
            promoFeedDelegate: FixturePromoFeedDelegate,
            analyticsParamsMapper: AnalyticsParamsMapper,
            promoAnalyticsDelegate: PromoAnalyticsDelegate
    ): MatchesScreenPresenter = MatchesScreenPresenter(resources, configuration, screenTracker, brazeAnalytics,
            userEngagementAnalytics, teamConfigSubject, teamConfigs, promoFeedDelegate, analyticsParamsMapper,
            promoAnalyticsDelegate)

    /**
     * The team picked on this screen; its fixtures, results and standings tabs read the same
     * subject, so the graph must hand one instance to the screen and its tabs.
     */
    @Provides
    fun provideTeamConfigSubject(): BehaviorSubject<TeamConfig> = BehaviorSubject.create()

    @Provides
    fun provideFixturePromoFeedDelegate(
            lang: String,
            paths: PathConfiguration,
            contentInteractor: ContentInteractor,
            teamConfigSubject: BehaviorSubject<TeamConfig>,
            userSettings: UserSettings
    ): FixturePromoFeedDelegate = FixturePromoFeedDelegate(lang, paths, contentInteractor, teamConfigSubject, userSettings)

    @Provides
    fun providePresenter(presenter: MatchesScreenPresenter): MatchesScreenContract.Presenter = presenter
}
