/*
 * Forwards a swimlane video item to the presenter's onSeeAllClick, which gives the swimlane
 * delegate a plain function.
 */
package com.jalnenix.chelsea.screen.follow

import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoItem

class SeeAllClick(
    private val presenter: FollowScreenContract.Presenter
) : (SwimlaneVideoItem) -> Unit {

    override fun invoke(item: SwimlaneVideoItem) {
        presenter.onSeeAllClick(item)
    }
}
