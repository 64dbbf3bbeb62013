/*
 * Navigation configuration for the "//predictions-game" URI. Only tabId is bound to a named URI
 * parameter ("tab"). The scores, invite flag, leaderboard period, country and team are all
 * optional and default to null.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import co.ix.chelsea.screens.common.navigation.base.Param
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris

import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity

import io.swagger.client.model.PlayerRoster
import io.swagger.client.model.PredictionsLeaderboardPeriod

/**
 * Predictions game
 * URI: //predictions-game
 */
@Uris(uri = "//predictions-game")
data class PredictionsGameConfiguration(
    @Param(name="tab") val tabId: String? = null,
    val homeTeamScore: Int? = null,
    val awayTeamItemScore: Int? = null,
    val invited: Boolean? = null,
    val leaderboardPeriod: PredictionsLeaderboardPeriod? = null,
    val country: String? = null,
    val team: PlayerRoster? = null) : UriConfiguration() {

    /**
     * Screens opened through this configuration are hosted in MenuNavigationActivity.
     */
    override val containerActivity: Class<MenuNavigationActivity> = MenuNavigationActivity::class.java
}
