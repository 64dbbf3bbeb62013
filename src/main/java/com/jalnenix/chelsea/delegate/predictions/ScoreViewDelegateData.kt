/*
 * Holds the lowest and highest allowed scores for the home and away sides.
 */
package com.jalnenix.chelsea.delegate.predictions

data class ScoreViewDelegateData(
    val homeTeamScoreMinimumValue: Int,
    val homeTeamScoreMaximumValue: Int,
    val awayTeamScoreMinimumValue: Int,
    val awayTeamScoreMaximumValue: Int
)
