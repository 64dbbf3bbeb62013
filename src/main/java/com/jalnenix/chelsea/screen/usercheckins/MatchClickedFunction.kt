/*
 * Hands the clicked men's match id on to presenter.onMatchClicked.
 */
package com.jalnenix.chelsea.screen.usercheckins

class MatchClickedFunction(private val presenter: UserMatchCheckinsContract.Presenter) : (Int) -> Unit {
    override fun invoke(matchId: Int) = presenter.onMatchClicked(matchId)
}
