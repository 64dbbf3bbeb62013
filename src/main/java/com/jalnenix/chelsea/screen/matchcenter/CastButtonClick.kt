/*
 * Wraps the presenter's cast button handler as a no-argument callback.
 */
package com.jalnenix.chelsea.screen.matchcenter

class CastButtonClick(private val presenter: MatchCenterScreenContract.Presenter) : Function0<Unit> {

    override fun invoke() {
        presenter.onCastButtonClick()
    }

}
