/*
 * Passes a card position to the presenter's trackCardClicked, and the prediction card delegate
 * receives it.
 */
package com.jalnenix.chelsea.screen.follow

class TrackCardClick(
    private val presenter: FollowScreenContract.Presenter
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        presenter.trackCardClicked(position)
    }

}
