/*
 * Supplies the check-ins screen's Dagger graph. The presenter is built from interactor, auth,
 * resources, bootstrap, analytics and routing dependencies plus the screen Configuration. The same
 * provider feeds the contract binding and every click function. The adapter delegates and the grid
 * configuration come from separate providers. The RecyclerView.Adapter that the grid provider
 * receives goes to both the span lookup and the recycler configuration.
 */
package com.jalnenix.chelsea.screen.usercheckins

import android.content.Context
import android.content.res.Resources

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor
import co.ix.chelsea.screens.common.fragment.BaseScreenFragmentModule
import co.ix.chelsea.screens.common.navigation.base.UriRouter

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.screen.usercheckins.delegate.MatchCardDelegate
import com.jalnenix.chelsea.screen.usercheckins.delegate.SeasonSelectorDelegate
import com.jalnenix.chelsea.screen.usercheckins.delegate.TeamSelectorDelegate
import com.jalnenix.common.base.adapter.SimpleAdapterDelegate
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import com.jalnenix.common.image.ImageUrlBuilder

import dagger.Module
import dagger.Provides

import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.TeamConfig

/**
 * Binds the fragment to its Configuration, with the presenter, list delegates and grid of the
 * check-ins list.
 */
@Module
class UserMatchCheckinsModule : BaseScreenFragmentModule<UserMatchCheckinsFragment, UserMatchCheckinsContract.Configuration>() {

    /**
     * Arguments are passed by position, so their order must match UserMatchCheckinsPresenter's
     * constructor. It returns the concrete type so both the delegate click functions and
     * providePresenter can depend on it.
     */
    @Provides
    fun provideUserMatchCheckinsPresenter(
            contentInteractor: ContentInteractor,
            configuration: UserMatchCheckinsContract.Configuration,
            authManager: AuthManager,
            resources: Resources,
            bootstrap: MultilangBootstrap,
            debuggableSettings: DebuggableSettings,
            screenTracker: ScreenTracker,
            userEngagementAnalytics: UserEngagementAnalytics,
            router: UriRouter
    ): UserMatchCheckinsPresenter = UserMatchCheckinsPresenter(contentInteractor, configuration, authManager, resources,
            bootstrap, debuggableSettings, screenTracker, userEngagementAnalytics, router)

    /**
     * One match card delegate per team, so each team's cards are built by their own delegate.
     */
    @Provides
    fun provideAdapterDelegatesManager(
            presenter: UserMatchCheckinsPresenter,
            urlBuilder: ImageUrlBuilder,
            debuggableSettings: DebuggableSettings
    ): AdapterDelegatesManager = DefaultDelegatesManager().apply {
        // The team and season selectors report choices through function wrappers, so these
        // delegates see only a plain callback, not the presenter.
        addDelegate(TeamSelectorDelegate(TeamSelectedFunction(presenter)))
        addDelegate(SeasonSelectorDelegate(SeasonSelectedFunction(presenter)))
        // Each card delegate gets the team kind it serves. The three click wrappers are separate
        // classes, but all call presenter.onMatchClicked with the match id.
        addDelegate(MatchCardDelegate(urlBuilder, debuggableSettings, TeamConfig.KindEnum.MEN, MatchClickedFunction(presenter)))
        addDelegate(MatchCardDelegate(urlBuilder, debuggableSettings, TeamConfig.KindEnum.WOMEN, WomenMatchClickedFunction(presenter)))
        addDelegate(MatchCardDelegate(urlBuilder, debuggableSettings, TeamConfig.KindEnum.DEVELOPMENT_SQUAD, DevelopmentSquadMatchClickedFunction(presenter)))
        // Adds a delegate defined only by the empty match card layout, with no click callback.
        addDelegate(SimpleAdapterDelegate(R.layout.delegate_user_checkins_empty_match_card))
    }

    /**
     * Three spans a row: the selectors take a whole row, the match cards share it.
     */
    @Provides
    fun provideRecyclerConfiguration(
            context: Context,
            adapter: RecyclerView.Adapter<*>,
            resources: Resources
    ): RecyclerViewConfiguration = UserMatchCheckinsRecyclerConfiguration(
            GridLayoutManager(context, 3).apply { spanSizeLookup = UserMatchCheckinsSpanSizeLookup(adapter) },
            adapter,
            resources
    )

    /**
     * Exposes the presenter under the contract interface, the type the fragment's base class is
     * parameterised with, by passing through whatever the concrete provider above supplies.
     */
    @Provides
    fun providePresenter(presenter: UserMatchCheckinsPresenter): UserMatchCheckinsContract.Presenter = presenter
}
