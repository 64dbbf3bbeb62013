/*
 * Copies the game id from each emitted user view state onto the presenter; values of any other
 * type fail the cast.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import io.reactivex.functions.Consumer
import io.swagger.client.model.PredictionsGameUserViewState

class GameIdUpdateConsumer(
        private val presenter: MatchDayPredictorScreenPresenter
) : Consumer<Any> {
    override fun accept(t: Any) {
        presenter.gameId = (t as PredictionsGameUserViewState).gameState.gameId
    }
}
