/*
 * Forwards a standings table from the matches slider to the presenter's onStandingsClick, so the
 * slider holds only a function.
 */
package com.jalnenix.chelsea.screen.follow

import io.swagger.client.model.StandingTable

class StandingsClick(
    private val presenter: FollowScreenContract.Presenter
) : (StandingTable) -> Unit {

    override fun invoke(standingTable: StandingTable) {
        presenter.onStandingsClick(standingTable)
    }

}
