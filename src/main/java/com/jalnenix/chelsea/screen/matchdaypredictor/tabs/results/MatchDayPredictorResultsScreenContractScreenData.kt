/*
 * Holds a single predictions game view state as the results tab's screen data.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.results

import io.swagger.client.model.PredictionsGameUserViewState

data class `MatchDayPredictorResultsScreenContract$ScreenData`(val gameState: PredictionsGameUserViewState) {

    /**
     * Prints the short name ScreenData instead of the backticked class name, followed by the
     * wrapped state.
     */
    override fun toString(): String = "ScreenData(gameState=$gameState)"

}
