/*
 * Lists the two modes the results tab can open in; the fragment's arguments default to REGULAR.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.results

enum class `MatchDayPredictorResultsScreenContract$ScreenState` {

    REGULAR, PREVIOUS_GAME

}
