/*
 * Wraps presenter.onBoxsetClick in a plain function type, so the swimlane delegate can report box
 * set taps without a presenter reference.
 */
package com.jalnenix.chelsea.screen.boxset

import io.swagger.client.model.Boxset
import io.swagger.client.model.FeaturedBoxsets

class BoxsetScreenBoxsetClick(private val presenter: BoxsetScreenContract.Presenter) : (Boxset, FeaturedBoxsets) -> Unit {

    override fun invoke(boxset: Boxset, featuredBoxsets: FeaturedBoxsets) {
        presenter.onBoxsetClick(boxset, featuredBoxsets)
    }

}
