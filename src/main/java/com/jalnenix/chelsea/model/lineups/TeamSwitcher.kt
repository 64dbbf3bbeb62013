package com.jalnenix.chelsea.model.lineups

/**
 * Model that represents the switcher between home and away teams
 *
 * @param homeTeamName - name of home team
 * @param awayTeamName - name of away team
 * @param selectedTeamIdx - indicator that represents currently selected team (home or away)
 *
 */
data class TeamSwitcher(
    val homeTeamName: String,
    val awayTeamName: String,
    var selectedTeamIdx: Int
) : LineupsItem()
