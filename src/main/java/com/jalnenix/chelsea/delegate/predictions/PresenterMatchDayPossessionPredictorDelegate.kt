/*
 * Shows seek bar values as percentages and, in AWAY state, mirrors them against maxValue.
 */
package com.jalnenix.chelsea.delegate.predictions

import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictionsHolder

class PresenterMatchDayPossessionPredictorDelegate(predictionsHolder: MatchDayPredictionsHolder) :
    PresenterSeekBarWithTextCallback(predictionsHolder) {

    var state = State.HOME

    /**
     * With maxValue 100 in AWAY state, bar value 30 becomes 70 for both the stored and the shown
     * value.
     */
    override fun modifyValue(value: Int) = if (state == State.AWAY) maxValue - value else value

    override fun getStringValue(value: Int) = "$value%"

    enum class State {
        HOME, AWAY
    }
}
