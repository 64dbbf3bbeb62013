/*
 * Dagger module for the statistics tab. It builds the presenter from sport data, match refresh,
 * resources, bootstrap data and the match centre configuration. It registers the adapter delegates
 * for each row type. It also builds the recycler setup, with spacing in pixels read from
 * resources. None of the providers carries a scope annotation, so Dagger runs them again for each
 * request.
 */
package com.jalnenix.chelsea.screen.matchcenter.tabs.stats

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import com.jalnenix.common.base.adapter.SimpleAdapterDelegate
import com.chelseafc.the5thstand.R

import com.jalnenix.chelsea.interactor.SportInteractor
import com.jalnenix.chelsea.screen.matchcenter.MatchCenterScreenContract
import com.jalnenix.chelsea.screen.matchcenter.MatchRefreshInteractor
import com.jalnenix.chelsea.view.StatisticsItemDecoration
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

import io.swagger.client.model.MultilangBootstrap

/**
 * screenConfig is the enclosing match centre's configuration.
 */
@Module
class StatisticsTabModule {

    @Provides
    fun provideStatisticsTabPresenter(
        interactor: SportInteractor,
        matchRefreshInteractor: MatchRefreshInteractor,
        resources: Resources,
        bootstrap: MultilangBootstrap,
        screenConfig: MatchCenterScreenContract.Configuration
    ): StatisticsTabPresenter = StatisticsTabPresenter(interactor, matchRefreshInteractor, resources, bootstrap, screenConfig)

    /**
     * Exposes the concrete presenter under the contract interface type that the fragment is
     * parameterised with.
     */
    @Provides
    fun providePresenter(presenter: StatisticsTabPresenter): StatisticsTabContract.Presenter = presenter

    /**
     * The head-to-head title is a plain layout item.
     */
    @Provides
    fun provideAdapterDelegatesManager(resources: Resources): AdapterDelegatesManager =
        DefaultDelegatesManager().apply {
            // Each row type gets one delegate. FixtureFinal items reach HeadToHeadItemDelegate
            // through its type check, and CountdownDelegate receives the reduced row height as
            // whole pixels.
            addDelegate(TeamsVersusDelegate())
            addDelegate(StatTwoWayChartDelegate())
            addDelegate(CountdownDelegate(resources.getDimensionPixelSize(R.dimen.statistics_countdown_reduced_height)))
            addDelegate(HeadToHeadItemDelegate())
            addDelegate(SimpleAdapterDelegate(R.layout.delegate_head_to_head_title))
        }

    /**
     * The spacing dimension is read as whole pixels. The layout manager and adapter are injected
     * rather than built here.
     */
    @Provides
    fun provideRecyclerConfiguration(
        layoutManager: RecyclerView.LayoutManager,
        adapter: RecyclerView.Adapter<*>,
        resources: Resources
    ): RecyclerViewConfiguration = StatisticsRecyclerConfiguration(layoutManager, adapter,
        StatisticsItemDecoration(resources.getDimensionPixelSize(R.dimen.statistics_item_spacing)))
}
