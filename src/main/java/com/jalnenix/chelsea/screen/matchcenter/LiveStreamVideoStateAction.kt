/*
 * Passes each player state change and casting flag to the fragment's presenter, which is read at
 * call time and skipped when null.
 */
package com.jalnenix.chelsea.screen.matchcenter

import com.jalnenix.chelsea.view.video.ChelseaPlayerState

class LiveStreamVideoStateAction(private val fragment: MatchCenterScreenFragment) : Function2<ChelseaPlayerState, Boolean, Unit> {

    override fun invoke(state: ChelseaPlayerState, isCasting: Boolean) {
        fragment.screenPresenter?.onVideoStateChanged(state, isCasting)
    }

}
