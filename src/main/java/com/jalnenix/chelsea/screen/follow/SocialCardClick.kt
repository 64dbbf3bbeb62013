/*
 * Forwards a social card, an optional action string and the item position to the presenter's
 * onSocialCardClick, unchanged.
 */
package com.jalnenix.chelsea.screen.follow

import io.swagger.client.model.SocialCard

class SocialCardClick(
    private val presenter: FollowScreenContract.Presenter
) : (SocialCard, String?, Int) -> Unit {

    override fun invoke(data: SocialCard, action: String?, position: Int) {
        presenter.onSocialCardClick(data, action, position)
    }
}
