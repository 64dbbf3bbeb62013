/*
 * Shows the results tab as a recycler list. After the base class binds views, the injected
 * configuration attaches a layout manager and adapter to the recycler view. Items that arrive
 * through setItems are passed to the loading-view delegate, which manages the list. The screen
 * state travels in the fragment's argument bundle.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.results

import android.os.Bundle
import com.jalnenix.common.base.mvp.RecyclerViewConfiguration
import javax.inject.Inject

import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView

import com.chelseafc.the5thstand.R
import com.jalnenix.common.storage.BundlePropertyDelegate

class MatchDayPredictorResultsScreenFragment :
    BaseScreenFragment<`MatchDayPredictorResultsScreenContract$Presenter`>(),
    `MatchDayPredictorResultsScreenContract$View` {

    /**
     * Typed access to the fragment's argument bundle; the module reads screenState from it when it
     * builds the presenter.
     */
    class Arguments(override val bundle: Bundle = Bundle()) : BundlePropertyDelegate() {

        var screenState: `MatchDayPredictorResultsScreenContract$ScreenState` by default(`MatchDayPredictorResultsScreenContract$ScreenState`.REGULAR)

    }

    override val contentLayout: Int = R.layout.screen_match_day_predictor_results

    /**
     * Swipe-to-refresh is turned off for this list.
     */
    override val loadingViewDelegate: RecyclerFragmentLoadingView =
        RecyclerFragmentLoadingView(this, swipeRefreshEnabled = false)

    /**
     * Must be injected before bindViews runs, because reading an unset lateinit property throws.
     */
    @Inject
    lateinit var recyclerViewConfiguration: RecyclerViewConfiguration

    override fun bindViews() {
        super.bindViews()
        // requireView throws if the fragment has no view yet, so this call depends on the base
        // class calling bindViews after the layout is inflated.
        recyclerViewConfiguration.configure(requireView().findViewById(R.id.recycler_view))
    }

    override fun setItems(items: List<Any>) {
        loadingViewDelegate.setItems(items)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
