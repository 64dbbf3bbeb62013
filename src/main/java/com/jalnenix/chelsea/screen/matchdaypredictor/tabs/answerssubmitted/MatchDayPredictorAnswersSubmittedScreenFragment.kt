/*
 * Implements the answers-submitted view as a recycler-backed fragment. It reuses the next-game
 * layout and hands every item list to a loading-view delegate. Arguments wraps a Bundle and
 * exposes the screen config through property delegation, so it can be read and written like a
 * field.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.answerssubmitted

import android.os.Bundle

import com.chelseafc.the5thstand.R
import co.ix.chelsea.screens.common.fragment.BaseScreenFragment
import co.ix.chelsea.screens.common.loadingview.RecyclerFragmentLoadingView
import com.jalnenix.common.storage.BundlePropertyDelegate

class MatchDayPredictorAnswersSubmittedScreenFragment : BaseScreenFragment<MatchDayPredictorAnswersSubmittedScreenContract.Presenter>(), MatchDayPredictorAnswersSubmittedScreenContract.View {

    override val contentLayout: Int = R.layout.screen_match_day_predictor_next_game

    /**
     * Swipe-to-refresh is turned off, so the list changes only when the presenter calls setItems.
     */
    override val loadingViewDelegate = RecyclerFragmentLoadingView(this, swipeRefreshEnabled = false)

    override fun setItems(items: List<Any?>) = loadingViewDelegate.setItems(items)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Defaults to an empty Bundle for building new arguments, or wraps an existing one to read
     * them back.
     */
    class Arguments(override val bundle: Bundle = Bundle()) : BundlePropertyDelegate() {
        /**
         * Reads and writes go through the wrapped bundle by delegating to this object.
         */
        var answersSubmittedConfig: MatchDayPredictorAnswersSubmittedScreenContract.Config by this
    }

}
