/*
 * Adds nothing to PresenterSeekBarWithTextCallback, so values show as plain numbers with a "max+"
 * label at the top.
 */
package com.jalnenix.chelsea.delegate.predictions

import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictionsHolder

class PresenterMatchDayCornersPredictorDelegate(predictionsHolder: MatchDayPredictionsHolder) : PresenterSeekBarWithTextCallback(predictionsHolder)
