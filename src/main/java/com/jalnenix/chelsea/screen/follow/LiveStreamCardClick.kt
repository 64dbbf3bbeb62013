/*
 * Forwards each tapped live stream card to the presenter's onLiveStreamCardClick, so the card
 * delegate needs only a function type.
 */
package com.jalnenix.chelsea.screen.follow

import io.swagger.client.model.LiveStreamCard

class LiveStreamCardClick(
		private val presenter: FollowScreenContract.Presenter
) : (LiveStreamCard) -> Unit {

    override fun invoke(item: LiveStreamCard) {
        presenter.onLiveStreamCardClick(item)
    }

}
