/*
 * Forwards a development squad match card's clicked match id to the presenter.
 */
package com.jalnenix.chelsea.screen.usercheckins

class DevelopmentSquadMatchClickedFunction(private val presenter: UserMatchCheckinsContract.Presenter) : (Int) -> Unit {
    override fun invoke(matchId: Int) = presenter.onMatchClicked(matchId)
}
