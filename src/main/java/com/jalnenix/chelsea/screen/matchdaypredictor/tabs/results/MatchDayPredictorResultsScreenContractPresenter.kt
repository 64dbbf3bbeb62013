/*
 * Presenter contract for the results tab, bound to its View type through MvpPresenter, with two
 * click handlers.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.results

import com.jalnenix.common.base.mvp.MvpPresenter

interface `MatchDayPredictorResultsScreenContract$Presenter` : MvpPresenter<`MatchDayPredictorResultsScreenContract$View`> {

    fun onRulesClick()

    fun onLeaderboardClick()

}
