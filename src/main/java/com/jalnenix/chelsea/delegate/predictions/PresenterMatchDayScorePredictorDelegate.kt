/*
 * Passes the holder and a fixed 1 to MatchScoreViewDelegate and adds nothing else.
 */
package com.jalnenix.chelsea.delegate.predictions

import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictionsHolder

class PresenterMatchDayScorePredictorDelegate(predictionsHolder: MatchDayPredictionsHolder) : MatchScoreViewDelegate(predictionsHolder, 1)
