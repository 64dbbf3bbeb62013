package com.jalnenix.chelsea.model.lineups

/**
 * Model that represents title for section with players
 *
 * @param title - text that will be shown as title
 */
data class LineupsSquadTitle(val title: String): LineupsItem()
