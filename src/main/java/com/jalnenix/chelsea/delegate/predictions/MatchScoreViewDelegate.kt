/*
 * Holds one score selector delegate for each team of a match, both built from the same predictions
 * holder and question number, and releases the views bound to both of them in one call.
 */
package com.jalnenix.chelsea.delegate.predictions

import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictionsHolder

abstract class MatchScoreViewDelegate(predictionsHolder: MatchDayPredictionsHolder, questionNumber: Int) {

    val homeTeamScoreDelegate: SelectScoreViewDelegate = SelectScoreViewDelegate(predictionsHolder, questionNumber)
    val awayTeamScoreDelegate: SelectScoreViewDelegate = SelectScoreViewDelegate(predictionsHolder, questionNumber)

    fun unbindSelectedScoreViews() {
        homeTeamScoreDelegate.unbindSelectScoreView()
        awayTeamScoreDelegate.unbindSelectScoreView()
    }
}
