/*
 * Forwards a collapse click to the fragment's presenter, doing nothing while it is null.
 */
package com.jalnenix.chelsea.screen.matchcenter

class CollapseClickAction(private val fragment: MatchCenterScreenFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.screenPresenter?.onCollapseClicked()
    }

}
