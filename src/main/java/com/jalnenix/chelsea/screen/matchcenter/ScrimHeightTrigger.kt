/*
 * One-shot layout listener that sets the collapsing layout's scrim trigger to the toolbar height
 * plus half the scoreboard height. For example, 56 + 201 / 2 = 156 with integer division.
 */
package com.jalnenix.chelsea.screen.matchcenter

import android.view.ViewTreeObserver

class ScrimHeightTrigger(private val fragment: MatchCenterScreenFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.headerController.collapsingLayout.setScrimVisibleHeightTrigger(fragment.headerController.toolbar.height + fragment.headerController.scoreboardContainer.height / 2)
        // Removed after the first layout pass, so later layouts do not recompute the trigger.
        fragment.view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
    }
}
