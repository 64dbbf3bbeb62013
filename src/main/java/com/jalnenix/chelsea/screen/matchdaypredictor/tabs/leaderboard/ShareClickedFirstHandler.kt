/*
 * Forwards the id, name and image from the position sharing row, in that order, to the presenter's
 * onShareClicked.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor.tabs.leaderboard

import io.swagger.client.model.Image

internal class ShareClickedFirstHandler(private val presenter: MatchDayPredictorLeaderboardScreenContract.Presenter) :
    (String, String, Image) -> Unit {
    override fun invoke(id: String, name: String, image: Image) {
        presenter.onShareClicked(id, name, image)
    }
}
