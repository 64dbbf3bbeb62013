/*
 * Links an ArcItemsView selection to a list of players. Picking an item stores that player's id as
 * the answer to questionNumber and makes the player's name the view's title. The list, view and
 * question number must be set before selections arrive; while any is null, that step is skipped.
 */
package com.jalnenix.chelsea.delegate.predictions

import com.jalnenix.chelsea.screen.matchdaypredictor.tabs.nextgame.MatchDayPredictionsHolder
import com.jalnenix.chelsea.view.arcview.ArcItemsView

import io.swagger.client.model.PredictionsGamePlayer

class PresenterMatchDayGoalScorerDelegate(val predictionsHolder: MatchDayPredictionsHolder) {

    var matchDayGoalScorerPlayers: List<PredictionsGamePlayer>? = null
    var arcItemsView: ArcItemsView? = null
    var questionNumber: Int? = null

    val onItemsSelectedListener = object : ArcItemsView.OnItemSelectedListener {
        override fun onItemSelected(itemNumber: Int) {
            questionNumber?.let {
                // An index outside the list stores 0 rather than keeping the previous answer.
                predictionsHolder[it] = matchDayGoalScorerPlayers?.getOrNull(itemNumber)?.playerId ?: 0
            }

            matchDayGoalScorerPlayers?.getOrNull(itemNumber)?.name?.let {
                arcItemsView?.setTitle(it)
            }
        }
    }
}
