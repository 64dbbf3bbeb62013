/*
 * Carries only the player count that the total-players row displays.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord

data class LeaderboardTotalPlayersItem(
        val totalPlayersCount: Int
)
