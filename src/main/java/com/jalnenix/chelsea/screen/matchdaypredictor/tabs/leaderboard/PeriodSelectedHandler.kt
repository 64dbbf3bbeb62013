/*
 * Passes the period chosen in the period filter row straight to the presenter's onPeriodSelected,
 * without checking or changing it.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard

import io.swagger.client.model.PredictionsLeaderboardPeriod

internal class PeriodSelectedHandler(private val presenter: MatchDayPredictorLeaderboardScreenContract.Presenter) :
    (PredictionsLeaderboardPeriod) -> Unit {
    override fun invoke(period: PredictionsLeaderboardPeriod) {
        presenter.onPeriodSelected(period)
    }
}
