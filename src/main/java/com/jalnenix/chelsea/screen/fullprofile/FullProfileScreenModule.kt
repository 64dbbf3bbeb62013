/*
 * Builds the full profile screen's Dagger graph. A single presenter is cached per module instance
 * and is exposed both as its concrete type and as the contract interface. A delegates manager is
 * built whose row delegates send each click to that presenter through bound method references.
 * Because the delegates take the presenter from the provider, they all share the cached instance
 * instead of each getting a new one. The RecyclerView configuration pairs the layout manager and
 * adapter that the graph supplies.
 */
package com.jalnenix.chelsea.screen.fullprofile

import android.content.res.Resources

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.braze.BrazeAnalytics
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.interactors.UserInteractor
import co.ix.chelsea.screens.common.configurations.FullProfileConfiguration
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.screen.fullprofile.delegates.AchievementsDelegate
import com.jalnenix.chelsea.screen.fullprofile.delegates.CheckInFilledDelegate
import com.jalnenix.chelsea.screen.fullprofile.delegates.FavouritePlayerDelegate
import com.jalnenix.chelsea.screen.fullprofile.delegates.FavouritePlayerSelectorDelegate
import com.jalnenix.chelsea.screen.fullprofile.delegates.FullProfileAchievementDelegate
import com.jalnenix.chelsea.screen.fullprofile.delegates.FullProfileCheckInCardDelegate
import com.jalnenix.chelsea.screen.fullprofile.delegates.FullProfileHeaderDelegate
import com.jalnenix.chelsea.screen.fullprofile.delegates.NoFavouritePlayerDelegate
import com.jalnenix.chelsea.screen.fullprofile.delegates.NoSupportersClubDelegate
import com.jalnenix.chelsea.screen.fullprofile.delegates.PredictionsDelegate
import com.jalnenix.chelsea.screen.fullprofile.delegates.SectionTitleDelegate
import com.jalnenix.chelsea.screen.fullprofile.delegates.SupportersClubSectionDelegate
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import com.jalnenix.common.image.ImageUrlBuilder

import dagger.Module
import dagger.Provides

import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.PathConfiguration

/**
 * The fragment and configuration types come from the base module; the profile sections each have
 * a delegate wired to the presenter.
 */
@Module
class FullProfileScreenModule : BaseScreenFragmentModule<FullProfileScreenFragment, FullProfileConfiguration>() {

    /**
     * Holds the first presenter built so that later calls to the provider return it. It stays null
     * until the first call.
     */
    private var presenter: FullProfileScreenPresenter? = null

    /**
     * The first call builds the presenter, sets its lifecycleManager and stores it. Later calls
     * return the cached instance and ignore all their arguments, so a lifecycleManager passed on a
     * later call is never applied.
     */
    @Provides
    fun provideFullProfileScreenPresenter(
            configuration: FullProfileConfiguration,
            contentInteractor: ContentInteractor,
            userInteractor: UserInteractor,
            authManager: AuthManager,
            bootstrap: MultilangBootstrap,
            paths: PathConfiguration,
            resources: Resources,
            screenTracker: ScreenTracker,
            router: UriRouter,
            userSettings: UserSettings,
            debuggableSettings: DebuggableSettings,
            brazeAnalytics: BrazeAnalytics,
            lifecycleManager: LifecycleManager
    ): FullProfileScreenPresenter = presenter ?: FullProfileScreenPresenter(configuration, contentInteractor, userInteractor, authManager,
            bootstrap, paths, resources, screenTracker, router, userSettings, debuggableSettings, brazeAnalytics)
            .also { it.lifecycleManager = lifecycleManager; presenter = it }

    /**
     * Hands out the same presenter under the contract type, so code that depends on the interface
     * talks to the instance the delegates call into.
     */
    @Provides
    fun providePresenter(presenter: FullProfileScreenPresenter): FullProfileScreenContract.Presenter = presenter

    /**
     * Binds the selector's two callbacks to the presenter: one for a chosen player card together
     * with its roster, and one for a chosen team roster.
     */
    @Provides
    fun provideFavouritePlayerSelectorDelegate(presenter: FullProfileScreenPresenter): FavouritePlayerSelectorDelegate =
            FavouritePlayerSelectorDelegate(presenter::onFavouritePlayerSelected, presenter::onTeamSelected)

    /**
     * Each delegate receives presenter method references bound when this runs, so clicks in the
     * list reach the presenter that the provider above returns.
     */
    @Provides
    fun provideAdapterDelegatesManager(
            presenter: FullProfileScreenPresenter,
            urlBuilder: ImageUrlBuilder,
            debuggableSettings: DebuggableSettings
    ): AdapterDelegatesManager = DefaultDelegatesManager().apply {
        addDelegate(FullProfileHeaderDelegate(presenter::onEditProfileClicked))
        addDelegate(SectionTitleDelegate())
        addDelegate(FavouritePlayerDelegate(presenter::onPlayerCardClicked, presenter::onFavouritePlayerEditClicked))
        // The empty favourite player row and the empty supporters club row below both route to the
        // same presenter method, onNoDataItemClicked.
        addDelegate(NoFavouritePlayerDelegate(presenter::onNoDataItemClicked))
        // The check-in and achievements sections each take a nested delegate plus a view-all
        // callback.
        addDelegate(CheckInFilledDelegate(FullProfileCheckInCardDelegate(urlBuilder, debuggableSettings), presenter::onViewAllCheckInsClicked))
        addDelegate(AchievementsDelegate(FullProfileAchievementDelegate(), presenter::onViewAllAchievementsClicked))
        addDelegate(PredictionsDelegate(presenter::onLeaderBoardClicked, true))
        addDelegate(SupportersClubSectionDelegate(presenter::onSupportersClubClicked))
        addDelegate(NoSupportersClubDelegate(presenter::onNoDataItemClicked))
    }

    /**
     * Pairs the graph's layout manager and adapter. LayoutManagerAdapterConfiguration applies them
     * when configure runs.
     */
    @Provides
    fun provideRecyclerConfiguration(
            layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>
    ): RecyclerViewConfiguration = LayoutManagerAdapterConfiguration(layoutManager, adapter)
}
