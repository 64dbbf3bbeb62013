package com.jalnenix.chelsea.screen.matchcenter.tabs.lineups

import com.chelseafc.the5thstand.R

import io.swagger.client.model.PlayerRole

/**
 * Maps each squad section title string to the player role it lists.
 */
val SQUAD_TITLES_MATCHER = mapOf(
        R.string.squad_goalkeeper to PlayerRole.GOALKEEPER,
        R.string.squad_defender to PlayerRole.DEFENDER,
        R.string.squad_midfielder to PlayerRole.MIDFIELDER,
        R.string.squad_forward to PlayerRole.FORWARD)

/**
 * Display order of the squad sections; every entry is also a key in SQUAD_TITLES_MATCHER.
 */
val SQUAD_TITLES_LIST = listOf(
        R.string.squad_goalkeeper,
        R.string.squad_defender,
        R.string.squad_midfielder,
        R.string.squad_forward)
