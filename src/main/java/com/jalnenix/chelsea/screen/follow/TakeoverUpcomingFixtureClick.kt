/*
 * Given to the upcoming match summary delegate. Like the other two takeover adapters, it passes
 * the fixture and optional action to onTakeoverFixtureClick.
 */
package com.jalnenix.chelsea.screen.follow

import io.swagger.client.model.Fixture

class TakeoverUpcomingFixtureClick(
        private val presenter: FollowScreenContract.Presenter
) : (Fixture, String?) -> Unit {

    override fun invoke(fixture: Fixture, action: String?) {
        presenter.onTakeoverFixtureClick(fixture, action)
    }
}
