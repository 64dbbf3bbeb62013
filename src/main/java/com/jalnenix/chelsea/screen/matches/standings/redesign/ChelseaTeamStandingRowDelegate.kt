/*
 * Row delegate for standings whose isChelsea is true, using its own layout with the shared base
 * binding.
 */
package com.jalnenix.chelsea.screen.matches.standings.redesign

import com.chelseafc.the5thstand.R
import io.swagger.client.model.FullStanding

class ChelseaTeamStandingRowDelegate : BaseStandingsRowDelegate(R.layout.delegate_chelsea_team_standing_row) {

    override fun suitFor(position: Int, data: Any): Boolean = data is FullStanding && data.isChelsea == true
}
