/*
 * Forwards a live stream close click to the fragment's presenter, if one is set.
 */
package com.jalnenix.chelsea.screen.matchcenter

class LiveStreamCloseAction(private val fragment: MatchCenterScreenFragment) : Function0<Unit> {

    override fun invoke() {
        fragment.screenPresenter?.onLiveStreamCloseClick()
    }

}
