/*
 * Defines the match day predictor screen's contract: the presenter gives the view a tab list and a
 * pager position, and the view sends page selections back. The presenter also streams the game
 * user state and takes submitted predictions.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import co.ix.chelsea.screens.common.loadingview.LoadingView

import com.jalnenix.common.base.activity.tabs.TabInfo
import com.jalnenix.common.base.mvp.MvpPresenter

import io.reactivex.Observable
import io.swagger.client.model.PredictionsGameUserViewState
import io.swagger.client.model.SubmitPredictionsParameterPredictions

interface MatchDayPredictorScreenContract {

    /**
     * Id and analyticsName differ only for NEXT_GAME and RESULTS.
     */
    enum class Tab(val id: String, val analyticsName: String) {
        NEXT_GAME("next-game", "next game"),
        RESULTS("results", "your results"),
        LEADERBOARD("leaderboard", "leaderboard"),
        RULES("rules", "rules"),
        PRIZES("prizes", "prizes")
    }

    interface View : LoadingView {
        fun setTabs(tabs: List<TabInfo>)
        fun setCurrentViewPagerItem(position: Int, smoothScroll: Boolean)
        fun displayAlreadyVotedDialog()
    }

    interface Presenter : MvpPresenter<View> {
        fun refreshTabs()
        /**
         * Takes a pager position, as the fragment's page listener sends it.
         */
        fun onTabSelected(position: Int)
        fun selectTab(tab: Tab, smoothScroll: Boolean)

        val gameUserStateObservable: Observable<PredictionsGameUserViewState>
        fun submitPredictions(predictions: List<SubmitPredictionsParameterPredictions>)

        fun onShareClick()
    }
}
