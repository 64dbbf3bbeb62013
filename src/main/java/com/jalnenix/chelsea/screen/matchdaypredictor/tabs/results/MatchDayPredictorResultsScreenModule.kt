/*
 * Dagger module for the results tab. It builds the presenter from the fragment's arguments, the
 * root predictor presenter and the bootstrap, and keeps that presenter for reuse. It registers the
 * list-row delegates, and one of them calls back into the presenter for leaderboard and rules
 * taps. It also packages the layout manager and adapter into a configuration that the fragment
 * applies to its recycler view.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.results

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.jalnenix.chelsea.delegate.predictions.results.CornersDelegate
import com.jalnenix.chelsea.delegate.predictions.results.FirstScoreTimeDelegate
import com.jalnenix.chelsea.delegate.predictions.results.FirstScorerDelegate
import com.jalnenix.chelsea.delegate.predictions.results.MatchInfoDelegate
import com.jalnenix.chelsea.delegate.predictions.results.OverallShotsDelegate
import com.jalnenix.chelsea.delegate.predictions.results.PossessionDelegate
import com.jalnenix.chelsea.delegate.predictions.results.PredictScoreDelegate
import com.jalnenix.chelsea.delegate.predictions.results.ShotsOnTargetDelegate
import com.jalnenix.chelsea.delegate.predictions.results.TotalPointsDelegate
import com.jalnenix.chelsea.screen.matchdaypredictor.MatchDayPredictorScreenContract
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import com.jalnenix.common.data.adapter.delegate.AdapterDelegatesManager
import com.jalnenix.common.data.adapter.delegate.DefaultDelegatesManager

import dagger.Module
import dagger.Provides

import io.swagger.client.model.MultilangBootstrap

@Module
class MatchDayPredictorResultsScreenModule {

    /**
     * Caches the first presenter built, so every later request to this module instance returns the
     * same object instead of a new one.
     */
    private var presenter: `MatchDayPredictorResultsScreenContract$Presenter`? = null

    /**
     * If the fragment has no arguments, an empty Bundle is used instead, so screenState comes out
     * as REGULAR.
     */
    @Provides
    fun providePresenter(
        fragment: MatchDayPredictorResultsScreenFragment,
        rootPresenter: MatchDayPredictorScreenContract.Presenter,
        bootstrap: MultilangBootstrap
    ): `MatchDayPredictorResultsScreenContract$Presenter` = presenter ?: MatchDayPredictorResultsScreenPresenter(
        MatchDayPredictorResultsScreenFragment.Arguments(fragment.arguments ?: Bundle()).screenState, rootPresenter, bootstrap
    ).also { presenter = it }

    @Provides
    fun provideAdapterDelegatesManager(presenter: `MatchDayPredictorResultsScreenContract$Presenter`): AdapterDelegatesManager =
        DefaultDelegatesManager().apply {
            // Registers nine delegates; only TotalPointsDelegate gets callbacks, and both are
            // bound to the presenter injected here.
            addDelegate(MatchInfoDelegate())
            // Argument order matters: the first callback calls onLeaderboardClick and the second
            // calls onRulesClick, so swapping them swaps the actions.
            addDelegate(TotalPointsDelegate(presenter::onLeaderboardClick, presenter::onRulesClick))
            addDelegate(PredictScoreDelegate())
            addDelegate(FirstScorerDelegate())
            addDelegate(FirstScoreTimeDelegate())
            addDelegate(OverallShotsDelegate())
            addDelegate(ShotsOnTargetDelegate())
            addDelegate(PossessionDelegate())
            addDelegate(CornersDelegate())
        }

    /**
     * The lambda runs only when the fragment calls configure, so the layout manager and adapter
     * are attached after its views are bound.
     */
    @Provides
    fun provideRecyclerConfiguration(layoutManager: RecyclerView.LayoutManager, adapter: RecyclerView.Adapter<*>): RecyclerViewConfiguration =
        RecyclerViewConfiguration {
            it.layoutManager = layoutManager
            it.adapter = adapter
        }
}
