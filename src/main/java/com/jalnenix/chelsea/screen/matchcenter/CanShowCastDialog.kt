/*
 * Adapts the presenter's cast dialog check into a no-argument function returning Boolean.
 */
package com.jalnenix.chelsea.screen.matchcenter

class CanShowCastDialog(private val presenter: MatchCenterScreenContract.Presenter) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return presenter.canShowCastDialog()
    }

}
