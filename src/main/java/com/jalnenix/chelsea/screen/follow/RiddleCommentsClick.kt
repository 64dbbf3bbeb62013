/*
 * Forwards an optional action string and an item position to the presenter's
 * onRiddleCommentsClick.
 */
package com.jalnenix.chelsea.screen.follow

class RiddleCommentsClick(
    private val presenter: FollowScreenContract.Presenter
) : (String?, Int) -> Unit {

    override fun invoke(action: String?, position: Int) {
        presenter.onRiddleCommentsClick(action, position)
    }

}
