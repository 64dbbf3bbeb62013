/*
 * Holds the state of a season selector: the chosen index into seasons, the user's counts and
 * streak, and display flags.
 */
package com.jalnenix.chelsea.screen.usercheckins.delegate

data class SeasonSelectorData(
    val selectedSeasonIndex: Int,
    val seasons: List<String>,
    val checkinsCount: Int,
    val matchesCount: Int,
    val streak: Int,
    val showStreak: Boolean,
    val isSelf: Boolean,
    val userName: String
)
