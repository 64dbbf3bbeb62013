/*
 * Forwards a matches slider item to the presenter's onMatchesMoreClick, which lets the slider
 * delegate hold a plain function.
 */
package com.jalnenix.chelsea.screen.follow

import com.jalnenix.chelsea.delegate.MatchesSliderItem

class MatchesMoreClick(
    private val presenter: FollowScreenContract.Presenter
) : (MatchesSliderItem) -> Unit {

    override fun invoke(item: MatchesSliderItem) {
        presenter.onMatchesMoreClick(item)
    }

}
