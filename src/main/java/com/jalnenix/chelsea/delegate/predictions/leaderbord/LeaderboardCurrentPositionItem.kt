/*
 * Pairs a leaderboard participant with an optional country for the current-position row.
 */
package com.jalnenix.chelsea.delegate.predictions.leaderbord

import io.swagger.client.model.PredictionsLeaderboardParticipant

data class LeaderboardCurrentPositionItem(
    val currentPositionInfo: PredictionsLeaderboardParticipant,
    val country: String?
)
