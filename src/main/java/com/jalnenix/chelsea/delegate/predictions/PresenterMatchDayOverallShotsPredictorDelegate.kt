/*
 * Uses the inherited seek bar handling unchanged: values are stored as chosen and shown as
 * numbers, with "max+" at the top.
 */
package com.jalnenix.chelsea.delegate.predictions

import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictionsHolder

class PresenterMatchDayOverallShotsPredictorDelegate(predictionsHolder: MatchDayPredictionsHolder) :
    PresenterSeekBarWithTextCallback(predictionsHolder)
