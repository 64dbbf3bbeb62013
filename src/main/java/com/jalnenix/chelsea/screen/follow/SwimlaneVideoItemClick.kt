/*
 * Forwards a video item together with its parent swimlane item to the presenter's
 * onSwimlaneVideoItemClick, in that order and unchanged.
 */
package com.jalnenix.chelsea.screen.follow

import com.jalnenix.chelsea.delegate.swimlane.SwimlaneVideoItem
import com.jalnenix.chelsea.model.VideoItem

class SwimlaneVideoItemClick(
    private val presenter: FollowScreenContract.Presenter
) : (VideoItem, SwimlaneVideoItem) -> Unit {

    override fun invoke(item: VideoItem, parent: SwimlaneVideoItem) {
        presenter.onSwimlaneVideoItemClick(item, parent)
    }
}
