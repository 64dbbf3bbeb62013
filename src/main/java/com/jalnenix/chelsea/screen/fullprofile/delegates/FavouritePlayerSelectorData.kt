/*
 * Input for the selector sheet: the player cards, the roster, and a preselect index where a
 * negative value means the first card.
 */
package com.jalnenix.chelsea.screen.fullprofile.delegates

import io.swagger.client.model.PlayerCard
import io.swagger.client.model.PlayerRoster

data class FavouritePlayerSelectorData(
        val items: List<PlayerCard>,
        val preSelectedItemPosition: Int,
        val roster: PlayerRoster
)
