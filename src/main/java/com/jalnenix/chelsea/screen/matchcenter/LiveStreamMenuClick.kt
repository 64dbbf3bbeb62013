/*
 * Adapts the presenter's live stream menu handler into a no-argument callback.
 */
package com.jalnenix.chelsea.screen.matchcenter

class LiveStreamMenuClick(private val presenter: MatchCenterScreenContract.Presenter) : Function0<Unit> {

    override fun invoke() {
        presenter.onLiveStreamMenuClicked()
    }
}
