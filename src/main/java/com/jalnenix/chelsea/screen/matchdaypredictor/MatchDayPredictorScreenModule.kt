/*
 * Builds the predictor screen's Dagger graph from a PredictionsGameConfiguration and keeps the
 * objects shared across the screen in its own fields. The presenter and the analytics values
 * provider are created on their first provision, and later requests get the same instances back
 * from those fields. An AnswersLock BehaviorSubject, starting at DEFAULT, is passed whole to the
 * presenter, while other consumers get it only as an Observable. The nested Tabs module registers
 * injectors for three tab fragments.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import android.content.Context
import android.content.res.Resources

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.analytics.userengagement.mapper.AnalyticsParamsMapper
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.common.ChelseaNotificationUserManager
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.sharing.SharingManager

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.ext.asCloudinaryImage
import com.jalnenix.chelsea.ext.handleUrlTemplate
import com.jalnenix.chelsea.interactor.PredictionsGameInteractor
import com.jalnenix.chelsea.navigation.menu.ContainerActivityModule
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard.MatchDayPredictorLeaderboardScreenFragment
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard.MatchDayPredictorLeaderboardScreenModule
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenContract.AnswersLock
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenFragment
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictorNextGameScreenModule
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.results.MatchDayPredictorResultsScreenFragment
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.results.MatchDayPredictorResultsScreenModule

import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule

import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import io.swagger.client.model.Image
import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.PlayerRoster

/**
 * The presenter, the analytics values and the answers lock are kept once per screen and shared
 * with its next game, results and leaderboard tabs, which are injected from this screen's graph.
 */
@Module(includes = [MatchDayPredictorScreenModule.Tabs::class])
class MatchDayPredictorScreenModule :
    BaseScreenFragmentModule<MatchDayPredictorScreenFragment, PredictionsGameConfiguration>() {

    /**
     * Once this is set, providePresenter returns it instead of building a new one; it lives as
     * long as this module instance.
     */
    private var presenter: MatchDayPredictorScreenPresenter? = null
    private var analyticsValuesProvider: PredictorAnalyticsValuesProvider? = null
    /**
     * Starts at DEFAULT, so a new subscriber gets a value at once; as a BehaviorSubject it replays
     * the latest lock to tabs that subscribe later.
     */
    private val answersLockSubject: Subject<AnswersLock> = BehaviorSubject.createDefault(AnswersLock.DEFAULT)

    /**
     * Fills the lang and roster keys of the bootstrap's hero image template with the language and
     * team.value, then turns the URL into an image, which may be null.
     */
    fun provideHeroImage(bootstrap: MultilangBootstrap, team: PlayerRoster, lang: String): Image? {
        return bootstrap.resources.predictionsGame.heroImage.handleUrlTemplate(
            "lang" to lang,
            "roster" to team.value
        ).asCloudinaryImage()
    }

    /**
     * The men's game unless the link names a roster.
     */
    @Provides
    fun provideTeam(configuration: PredictionsGameConfiguration): PlayerRoster = configuration.team ?: PlayerRoster.MEN

    /**
     * Built from the first bootstrap it receives; later calls return that instance and ignore
     * their own bootstrap.
     */
    @Provides
    fun provideAnalyticsValuesProvider(bootstrap: MultilangBootstrap): PredictorAnalyticsValuesProvider =
        analyticsValuesProvider ?: PredictorAnalyticsValuesProvider(bootstrap).also { analyticsValuesProvider = it }

    /**
     * Typed as Observable, so consumers injected from here can only read the lock; in this module
     * only the presenter is handed the Subject itself.
     */
    @Provides
    fun provideAnswersLockObservable(): Observable<AnswersLock> = answersLockSubject

    /**
     * If a presenter is already cached, every argument here is ignored and that presenter is
     * returned. Otherwise one is built with the shared answersLockSubject and stored, so the menu
     * delegate and later requests get the same instance.
     */
    @Provides
    fun providePresenter(
        predictionsGameInteractor: PredictionsGameInteractor,
        authManager: AuthManager,
        router: UriRouter,
        resources: Resources,
        bootstrap: MultilangBootstrap,
        dialogsFactory: DialogsFactory,
        authInteractor: AuthInteractor,
        notificationUserManager: ChelseaNotificationUserManager,
        userSettings: UserSettings,
        screenTracker: ScreenTracker,
        brazeAnalytics: BrazeAnalytics,
        userEngagementAnalytics: UserEngagementAnalytics,
        lang: String,
        configuration: PredictionsGameConfiguration,
        sharingManager: SharingManager,
        analyticsValuesProvider: PredictorAnalyticsValuesProvider,
        predictionsTeam: PlayerRoster,
        analyticsParamsMapper: AnalyticsParamsMapper,
        debuggableSettings: DebuggableSettings
    ): MatchDayPredictorScreenContract.Presenter = presenter ?: MatchDayPredictorScreenPresenter(
        predictionsGameInteractor, authManager, router, resources, bootstrap, dialogsFactory, authInteractor,
        notificationUserManager, userSettings, screenTracker, brazeAnalytics, userEngagementAnalytics, lang, configuration,
        sharingManager, analyticsValuesProvider, predictionsTeam, analyticsParamsMapper, answersLockSubject, debuggableSettings
    ).also { presenter = it }

    /**
     * Not cached, so each injection makes a new delegate, but presenter::onShareClick is bound to
     * the presenter from providePresenter, so sharing reaches the shared instance.
     */
    @Provides
    fun provideMenuDelegate(
        context: Context,
        presenter: MatchDayPredictorScreenContract.Presenter,
        router: UriRouter,
        userSettings: UserSettings
    ) = ProfileShareMenuDelegate(context, presenter::onShareClick, router, userSettings, true)

    @Module
    abstract class Tabs {
        @ContributesAndroidInjector(modules = [MatchDayPredictorNextGameScreenModule::class, ContainerActivityModule.Lists::class])
        abstract fun nextGameScreenFragment(): MatchDayPredictorNextGameScreenFragment

        @ContributesAndroidInjector(modules = [MatchDayPredictorResultsScreenModule::class, ContainerActivityModule.Lists::class])
        abstract fun resultsScreenFragment(): MatchDayPredictorResultsScreenFragment

        @ContributesAndroidInjector(modules = [MatchDayPredictorLeaderboardScreenModule::class, ContainerActivityModule.Lists::class])
        abstract fun leaderboardScreenFragment(): MatchDayPredictorLeaderboardScreenFragment
    }
}
