/*
 * Wires the leaderboard tab for dependency injection: it builds the tab presenter and the mini
 * profile presenter, the adapter delegates that draw each kind of leaderboard row, and the
 * recycler setup. Each interactive row delegate gets a small handler object that forwards its
 * click or selection to the tab presenter, so every row event reaches one presenter. Both
 * presenters are created on the first provide call and reused after that.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard

import android.content.Context
import android.content.res.Resources
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import co.ix.chelsea.screens.miniprofile.UserMiniProfileContract
import co.ix.chelsea.screens.miniprofile.UserMiniProfilePresenter
import co.ix.chelsea.sharing.AppsFlyerShareLinkGenerator
import co.ix.chelsea.sharing.SharingManager

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.delegate.predictions.leaderbord.LeaderboardCurrentPositionDelegate
import com.jalnenix.chelsea.delegate.predictions.leaderbord.LeaderboardGeneralSharingDelegate
import com.jalnenix.chelsea.delegate.predictions.leaderbord.LeaderboardNoResultsDelegate
import com.jalnenix.chelsea.delegate.predictions.leaderbord.LeaderboardParticipantDelegate
import com.jalnenix.chelsea.delegate.predictions.leaderbord.LeaderboardPositionSharingDelegate
import com.jalnenix.chelsea.delegate.predictions.leaderbord.LeaderboardTotalPlayersDelegate
import com.jalnenix.chelsea.delegate.predictions.leaderbord.LeaderboardViewMoreDelegate
import com.jalnenix.chelsea.delegate.predictions.leaderbord.PeriodFilterDelegate
import com.jalnenix.chelsea.delegate.predictions.leaderbord.podium.LeaderboardPodiumDelegate
import co.ix.chelsea.interactors.ContentInteractor
import com.jalnenix.chelsea.interactor.PredictionsGameInteractor
import com.jalnenix.chelsea.interactor.StaticInteractor
import com.jalnenix.chelsea.remoteconfig.RemoteConfigManager
import com.jalnenix.chelsea.screen.matchdaypredictor.MatchDayPredictorScreenContract
import com.jalnenix.chelsea.screen.matchdaypredictor.PredictorAnalyticsValuesProvider
import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard.delegate.LeaderboardCountrySelectorDelegate
import com.jalnenix.common.base.adapter.SimpleAdapterDelegate
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import com.jalnenix.common.image.ImageUrlBuilder

import dagger.Module
import dagger.Provides

import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.PlayerRoster

/**
 * The tab's presenter and its mini profile presenter are kept once per tab, shared by the fragment,
 * the presenter and the rows.
 */
@Module
class MatchDayPredictorLeaderboardScreenModule {

    /**
     * Null until the first provideMiniProfilePresenter call. After that, the same instance is
     * returned even if later calls pass different arguments.
     */
    private var miniProfilePresenter: UserMiniProfileContract.Presenter? = null
    /**
     * Null until the first providePresenter call. The also block sets it, so later calls return
     * that first presenter instead of building a new one.
     */
    private var presenter: MatchDayPredictorLeaderboardScreenContract.Presenter? = null

    /**
     * This method has no Provides annotation, so it serves only as a helper for providePresenter.
     * A fragment without arguments is read as an empty Bundle, so the Arguments wrapper always
     * receives a bundle.
     */
    fun providePreselectedCountry(fragment: MatchDayPredictorLeaderboardScreenFragment): String? {
        return MatchDayPredictorLeaderboardScreenFragment.Arguments(fragment.arguments ?: Bundle()).deeplinkCountryFilter
    }

    /**
     * The elvis operator builds a UserMiniProfilePresenter only while the cached field is null,
     * and stores it before returning.
     */
    @Provides
    fun provideMiniProfilePresenter(
            contentInteractor: ContentInteractor,
            bootstrap: MultilangBootstrap,
            router: UriRouter,
            userEngagementAnalytics: UserEngagementAnalytics
    ): UserMiniProfileContract.Presenter = miniProfilePresenter
            ?: UserMiniProfilePresenter(contentInteractor, bootstrap, router, userEngagementAnalytics).also { miniProfilePresenter = it }

    /**
     * The fragment arguments are read twice, once here for the leaderboard period and once through
     * providePreselectedCountry for the deep link country. A new AppsFlyerShareLinkGenerator is
     * built only when the presenter is first created. On later calls every argument is ignored and
     * the cached presenter is returned.
     */
    @Provides
    fun providePresenter(
            fragment: MatchDayPredictorLeaderboardScreenFragment,
            context: Context,
            predictionsGameInteractor: PredictionsGameInteractor,
            resources: Resources,
            rootPresenter: MatchDayPredictorScreenContract.Presenter,
            router: UriRouter,
            remoteConfigManager: RemoteConfigManager,
            authManager: AuthManager,
            sharingManager: SharingManager,
            imageUrlBuilder: ImageUrlBuilder,
            userEngagementAnalytics: UserEngagementAnalytics,
            analyticsValuesProvider: PredictorAnalyticsValuesProvider,
            miniProfilePresenter: UserMiniProfileContract.Presenter,
            bootstrap: MultilangBootstrap,
            authInteractor: AuthInteractor,
            staticInteractor: StaticInteractor,
            userSettings: UserSettings,
            predictionsTeam: PlayerRoster,
            debuggableSettings: DebuggableSettings
    ): MatchDayPredictorLeaderboardScreenContract.Presenter = presenter ?: MatchDayPredictorLeaderboardScreenPresenter(
            predictionsGameInteractor, resources, rootPresenter, router, remoteConfigManager, authManager,
            AppsFlyerShareLinkGenerator(context, imageUrlBuilder, bootstrap), sharingManager, imageUrlBuilder, userEngagementAnalytics,
            analyticsValuesProvider, MatchDayPredictorLeaderboardScreenFragment.Arguments(fragment.arguments ?: Bundle()).leaderboardPeriod,
            miniProfilePresenter, bootstrap, authInteractor, staticInteractor, userSettings, predictionsTeam, debuggableSettings,
            providePreselectedCountry(fragment)
    ).also { presenter = it }

    /**
     * Each handler wraps the presenter passed in here, so every row click lands on that presenter.
     */
    @Provides
    fun provideAdapterDelegatesManager(presenter: MatchDayPredictorLeaderboardScreenContract.Presenter): AdapterDelegatesManager =
            DefaultDelegatesManager().apply {
                addDelegate(LeaderboardCountrySelectorDelegate(CountrySelectedHandler(presenter)))
                addDelegate(PeriodFilterDelegate(PeriodSelectedHandler(presenter)))
                addDelegate(LeaderboardNoResultsDelegate())
                // The podium uses ParticipantClickedFirstHandler and the participant rows use
                // ParticipantClickedSecondHandler. Both call onLeaderboardParticipantClicked, so a
                // tap in either place reaches the same presenter method.
                addDelegate(LeaderboardPodiumDelegate(ParticipantClickedFirstHandler(presenter)))
                addDelegate(LeaderboardCurrentPositionDelegate())
                addDelegate(LeaderboardParticipantDelegate(ParticipantClickedSecondHandler(presenter)))
                addDelegate(LeaderboardViewMoreDelegate(ViewMoreClickedHandler(presenter)))
                addDelegate(LeaderboardTotalPlayersDelegate())
                // This row only inflates a fixed layout and gets no handler, so it reacts to no
                // input.
                addDelegate(SimpleAdapterDelegate(R.layout.delegate_leaderboard_not_enough_players))
                // The position sharing and general sharing rows use separate handler classes. Both
                // forward an id, name and image to onShareClicked.
                addDelegate(LeaderboardPositionSharingDelegate(ShareClickedFirstHandler(presenter)))
                addDelegate(LeaderboardGeneralSharingDelegate(ShareClickedSecondHandler(presenter)))
            }

    /**
     * Returns a block that assigns the injected layout manager and adapter to the recycler it
     * receives. Nothing is attached until that block runs.
     */
    @Provides
    fun provideRecyclerConfiguration(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>): RecyclerViewConfiguration =
            RecyclerViewConfiguration {
                it.layoutManager = layoutManager
                it.adapter = adapter
            }
}
