/*
 * Row delegate for standings whose isChelsea is false or null. It is the complement of
 * ChelseaTeamStandingRowDelegate.
 */
package com.jalnenix.chelsea.screen.matches.standings.redesign

import com.chelseafc.the5thstand.R
import io.swagger.client.model.FullStanding

class TeamStandingRowDelegate : BaseStandingsRowDelegate(R.layout.delegate_team_standing_row) {

    override fun suitFor(position: Int, data: Any): Boolean = data is FullStanding && data.isChelsea != true
}
