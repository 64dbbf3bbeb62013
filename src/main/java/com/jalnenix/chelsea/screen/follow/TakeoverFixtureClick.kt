/*
 * Given to the final match summary delegate. It forwards the fixture and optional action to the
 * presenter's onTakeoverFixtureClick.
 */
package com.jalnenix.chelsea.screen.follow

import io.swagger.client.model.Fixture

class TakeoverFixtureClick(
		private val presenter: FollowScreenContract.Presenter
) : (Fixture, String?) -> Unit {

    override fun invoke(fixture: Fixture, action: String?) {
        presenter.onTakeoverFixtureClick(fixture, action)
    }
}
