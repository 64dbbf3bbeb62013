/*
 * Dagger wiring for the standings tab. It builds the presenter from the sport interactor and a
 * shared team-config subject, and registers one header delegate and two standing-row delegates in
 * a delegates manager. It also bundles the layout manager, adapter and decoration into a
 * RecyclerViewConfiguration that the fragment applies to its list. The interface binding reuses
 * the concrete presenter provider.
 */
package com.jalnenix.chelsea.screen.matches.standings

import androidx.recyclerview.widget.RecyclerView

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.screen.matches.standings.redesign.ChelseaTeamStandingRowDelegate
import com.jalnenix.chelsea.screen.matches.standings.redesign.TeamStandingRowDelegate
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

import io.reactivex.subjects.BehaviorSubject
import io.swagger.client.model.TeamConfig

@Module
class StandingsTabModule {

    /**
     * teamConfigSubject must be the enclosing matches screen's, so the table follows the team
     * picked there.
     */
    @Provides
    fun provideStandingsTabPresenter(
            interactor: SportInteractor,
            teamConfigSubject: BehaviorSubject<TeamConfig>
    ): StandingsTabPresenter = StandingsTabPresenter(interactor, teamConfigSubject)

    /**
     * The header row first; the featured Chelsea row is registered before the plain row.
     */
    @Provides
    fun provideAdapterDelegatesManager(): AdapterDelegatesManager =
            DefaultDelegatesManager().apply {
                // The layout resource is passed in here, because the header delegate does not
                // choose its own layout.
                addDelegate(StandingsTableHeaderDelegate(R.layout.delegate_standings_table_header))
                addDelegate(ChelseaTeamStandingRowDelegate())
                addDelegate(TeamStandingRowDelegate())
            }

    /**
     * Layout manager, adapter and decoration come from other bindings and are only grouped here
     * for the fragment to apply.
     */
    @Provides
    fun provideRecyclerConfiguration(
            layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>,
            itemDecoration: RecyclerView.ItemDecoration
    ): RecyclerViewConfiguration
            = StandingsTabRecyclerConfiguration(layoutManager, adapter, itemDecoration)

    /**
     * The providers are unscoped, so each request for the contract type builds a new
     * StandingsTabPresenter through provideStandingsTabPresenter.
     */
    @Provides
    fun providePresenter(presenter: StandingsTabPresenter): StandingsTabContract.Presenter = presenter
}
