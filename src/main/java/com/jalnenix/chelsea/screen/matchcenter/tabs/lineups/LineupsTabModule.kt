/*
 * Dagger module that builds the lineups tab's objects from its fragment. The release time and team
 * kind are read from the fragment's arguments, and an empty bundle is used when none is set, so
 * the Arguments defaults apply. The presenter is built from those values plus shared match-centre
 * dependencies, then exposed under the contract interface. The delegates manager registers one
 * delegate per row type and gives the team switcher delegate the presenter's click handler, so
 * taps flow back to the presenter. The recycler configuration bundles a layout manager, adapter
 * and decoration taken from the graph.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.lineups

import android.content.res.Resources
import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.interactors.ContentInteractor

import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.screen.matchcenter.MatchAnalyticsValuesProvider
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.matchcenter.MatchRefreshInteractor
import com.jalnenix.common.base.activity.lifecycle.LifecycleManager
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

import io.swagger.client.model.MultilangBootstrap
import io.swagger.client.model.PathConfiguration

@Module
class LineupsTabModule {

    /**
     * The presenter provider below receives this value as its unqualified Long parameter.
     */
    @Provides
    fun provideLineupsReleaseDate(fragment: LineupsTabFragment): Long {
        return LineupsTabFragment.Arguments(fragment.arguments ?: Bundle()).lineupsReleaseDateMillis
    }

    /**
     * The team kind comes from the tab's arguments; screenConfig is the enclosing match centre's.
     */
    @Provides
    fun provideLineupsTabPresenter(
            fragment: LineupsTabFragment,
            lang: String,
            lineupsReleaseDateMillis: Long,
            resources: Resources,
            bootstrap: MultilangBootstrap,
            matchRefreshInteractor: MatchRefreshInteractor,
            sportInteractor: SportInteractor,
            paths: PathConfiguration,
            contentInteractor: ContentInteractor,
            screenConfig: MatchCenterScreenContract.Configuration,
            lifecycleManager: LifecycleManager,
            userEngagementAnalytics: UserEngagementAnalytics,
            matchAnalyticsValuesProvider: MatchAnalyticsValuesProvider
    ): LineupsTabPresenter = LineupsTabPresenter(
            lang,
            LineupsTabFragment.Arguments(fragment.arguments ?: Bundle()).teamKind,
            lineupsReleaseDateMillis,
            resources,
            bootstrap,
            matchRefreshInteractor,
            sportInteractor,
            paths,
            contentInteractor,
            screenConfig,
            lifecycleManager,
            userEngagementAnalytics,
            matchAnalyticsValuesProvider
    )

    @Provides
    fun provideAdapterDelegatesManager(presenter: LineupsTabPresenter): AdapterDelegatesManager =
            DefaultDelegatesManager().apply {
                // The bound method reference sends each team switch tap, with its position, to
                // this same presenter instance.
                addDelegate(LineupsTeamSwitcherDelegate(presenter::onTeamSwitchClicked))
                addDelegate(LineupsCountdownDelegate())
                addDelegate(LineupsSquadTitleDelegate())
                addDelegate(LineupsTitleDelegate())
                addDelegate(PlayerGroupedEventsDelegate())
            }

    /**
     * The configuration only stores these three objects; nothing touches a RecyclerView until
     * configure is called from the fragment.
     */
    @Provides
    fun provideRecyclerConfiguration(
            layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>,
            itemDecoration: RecyclerView.ItemDecoration
    ): RecyclerViewConfiguration
            = LineupsRecyclerConfiguration(layoutManager, adapter, itemDecoration)

    /**
     * Exposes the LineupsTabPresenter instance built by this module under the contract type.
     */
    @Provides
    fun providePresenter(presenter: LineupsTabPresenter): LineupsTabContract.Presenter = presenter
}
