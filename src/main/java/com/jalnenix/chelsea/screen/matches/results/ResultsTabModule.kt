/*
 * Dagger module for the results tab. It builds the presenter from the router, sport interactor and
 * team-config subject. It exposes the presenter both as the contract type and as the click handler
 * of finished-fixture rows. It also supplies the adapter delegates and the recycler configuration
 * that the fragment injects.
 */
package com.jalnenix.chelsea.screen.matches.results

import androidx.recyclerview.widget.RecyclerView
import co.ix.chelsea.screens.common.navigation.base.UriRouter
import com.jalnenix.chelsea.delegate.fixtures.redesign.FixtureDelegate
import com.jalnenix.chelsea.delegate.fixtures.redesign.FixtureFinalDelegate
import com.jalnenix.chelsea.delegate.fixtures.redesign.FixturesEmptyStateDelegate
import com.jalnenix.chelsea.delegate.fixtures.redesign.MonthHeaderDelegate
import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager
import dagger.Module
import dagger.Provides
import io.reactivex.subjects.BehaviorSubject
import io.swagger.client.model.TeamConfig

@Module
class ResultsTabModule {
    @Provides
    fun provideResultsTabPresenter(
            router: UriRouter,
            interactor: SportInteractor,
            teamConfigSubject: BehaviorSubject<TeamConfig>
    ): ResultsTabPresenter {
        return ResultsTabPresenter(router, interactor, teamConfigSubject)
    }

    /**
     * Finished fixtures open the match centre; month headers and the empty state are plain rows.
     */
    @Provides
    fun provideAdapterDelegatesManager(presenter: ResultsTabPresenter): AdapterDelegatesManager =
            DefaultDelegatesManager().apply {
                // This bound reference keeps the presenter injected into this method, so row
                // clicks reach that instance's onResultClick.
                addDelegate(FixtureFinalDelegate(FixtureDelegate.Style.NORMAL, presenter::onResultClick))
                addDelegate(MonthHeaderDelegate())
                addDelegate(FixturesEmptyStateDelegate())
            }

    /**
     * Layout manager, adapter and decoration come from elsewhere in the graph; this only packages
     * them for the fragment.
     */
    @Provides
    fun provideRecyclerConfiguration(
            layoutManager: RecyclerView.LayoutManager,
            adapter: RecyclerView.Adapter<*>,
            itemDecoration: RecyclerView.ItemDecoration
    ): RecyclerViewConfiguration
            = ResultsTabRecyclerConfiguration(layoutManager, adapter, itemDecoration)

    @Provides
    fun providePresenter(presenter: ResultsTabPresenter): ResultsTabContract.Presenter = presenter
}
