/*
 * Calls the presenter's onViewMoreClicked on every tap of the view more row.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard

internal class ViewMoreClickedHandler(private val presenter: MatchDayPredictorLeaderboardScreenContract.Presenter) : () -> Unit {
    override fun invoke() {
        presenter.onViewMoreClicked()
    }
}
