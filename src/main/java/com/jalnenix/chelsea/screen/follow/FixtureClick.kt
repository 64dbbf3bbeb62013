/*
 * Forwards each tapped fixture to the presenter's onFixtureClick, so the slider delegate holds
 * only a plain function.
 */
package com.jalnenix.chelsea.screen.follow

import io.swagger.client.model.Fixture

class FixtureClick(
    private val presenter: FollowScreenContract.Presenter
) : (Fixture) -> Unit {

    override fun invoke(fixture: Fixture) {
        presenter.onFixtureClick(fixture)
    }

}
