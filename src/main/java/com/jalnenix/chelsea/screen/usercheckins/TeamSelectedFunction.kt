/*
 * Adapts presenter.onTeamSelected into a function type, so the team selector delegate can report
 * the chosen team kind.
 */
package com.jalnenix.chelsea.screen.usercheckins

import io.swagger.client.model.TeamConfig

class TeamSelectedFunction(private val presenter: UserMatchCheckinsContract.Presenter) : (TeamConfig.KindEnum) -> Unit {
    override fun invoke(kind: TeamConfig.KindEnum) = presenter.onTeamSelected(kind)
}
