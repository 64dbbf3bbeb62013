/*
 * Forwards a participant tapped in a participant row to the presenter's
 * onLeaderboardParticipantClicked, the same method the podium handler calls.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard

import io.swagger.client.model.PredictionsLeaderboardParticipant

internal class ParticipantClickedSecondHandler(private val presenter: MatchDayPredictorLeaderboardScreenContract.Presenter) :
    (PredictionsLeaderboardParticipant) -> Unit {
    override fun invoke(participant: PredictionsLeaderboardParticipant) {
        presenter.onLeaderboardParticipantClicked(participant)
    }
}
