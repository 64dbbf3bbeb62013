/*
 * Builds the matches screen's presenter and its promo helpers, and registers an injector for each
 * of the three tab fragments. The team subject is created once under TeamScope. The presenter and
 * the fixture promo feed delegate therefore receive the same BehaviorSubject, and a team emitted
 * into it reaches both. providePresenter exposes the concrete presenter as the contract type the
 * fragment uses.
 */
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
import com.jalnenix.chelsea.navigation.menu.ContainerActivityModule
import com.jalnenix.chelsea.screen.matches.fixtures.FixturePromoFeedDelegate
import com.jalnenix.chelsea.screen.matches.fixtures.FixturesTabFragment
import com.jalnenix.chelsea.screen.matches.fixtures.FixturesTabModule
import com.jalnenix.chelsea.screen.matches.results.ResultsTabFragment
import com.jalnenix.chelsea.screen.matches.results.ResultsTabModule
import com.jalnenix.chelsea.screen.matches.standings.StandingsTabFragment
import com.jalnenix.chelsea.screen.matches.standings.StandingsTabModule
import co.ix.chelsea.screens.common.navigation.AppScreensMatcher
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import io.reactivex.subjects.BehaviorSubject
import io.swagger.client.model.PathConfiguration
import io.swagger.client.model.TeamConfig
import javax.inject.Scope

/**
 * Pairs MatchesScreenFragment with Configuration; wiring comes from the base module. Its tabs are injected
 * from this screen's graph, so that they share its team subject.
 */
@Module(includes = [MatchesScreenModule.Tabs::class])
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
     * subject, one instance per screen.
     */
    @Scope
    annotation class TeamScope

    @Provides
    @TeamScope
    fun provideTeamConfigSubject(): BehaviorSubject<TeamConfig> = BehaviorSubject.create()

    /**
     * The feed delegate gets the same scoped team subject as the presenter, plus language, path
     * configuration, content interactor and user settings.
     */
    @Provides
    fun provideFixturePromoFeedDelegate(
            lang: String,
            paths: PathConfiguration,
            contentInteractor: ContentInteractor,
            teamConfigSubject: BehaviorSubject<TeamConfig>,
            userSettings: UserSettings
    ): FixturePromoFeedDelegate = FixturePromoFeedDelegate(lang, paths, contentInteractor, teamConfigSubject, userSettings)

    /**
     * This provider is unscoped, so each injection point gets a new PromoAnalyticsDelegate.
     */
    @Provides
    fun providePromoAnalyticsDelegate(
            userEngagementAnalytics: UserEngagementAnalytics,
            screensMatcher: AppScreensMatcher
    ): PromoAnalyticsDelegate = PromoAnalyticsDelegate(userEngagementAnalytics, screensMatcher)

    /**
     * The concrete MatchesScreenPresenter comes from provideMatchesScreenPresenter above; this
     * method binds it to the contract interface.
     */
    @Provides
    fun providePresenter(presenter: MatchesScreenPresenter): MatchesScreenContract.Presenter = presenter

    @Module
    abstract class Tabs {
        @ContributesAndroidInjector(modules = [FixturesTabModule::class, ContainerActivityModule.Lists::class])
        abstract fun fixturesTabFragment(): FixturesTabFragment

        @ContributesAndroidInjector(modules = [ResultsTabModule::class, ContainerActivityModule.Lists::class])
        abstract fun resultsTabFragment(): ResultsTabFragment

        @ContributesAndroidInjector(modules = [StandingsTabModule::class, ContainerActivityModule.Lists::class])
        abstract fun standingsTabFragment(): StandingsTabFragment
    }
}
