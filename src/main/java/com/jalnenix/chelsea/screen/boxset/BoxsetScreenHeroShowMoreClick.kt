package com.jalnenix.chelsea.screen.boxset

import com.jalnenix.chelsea.screen.boxset.item.BoxsetWrapper

/**
 * Hero "show more" handler as a function that forwards the wrapper to the presenter.
 */
class BoxsetScreenHeroShowMoreClick(private val presenter: BoxsetScreenContract.Presenter) : (BoxsetWrapper) -> Unit {

    override fun invoke(wrapper: BoxsetWrapper) {
        presenter.onHeroShowMoreClick(wrapper)
    }

}
