/*
 * Countdown row: label defaults to empty, remaining time may be null.
 */
package com.jalnenix.chelsea.model.lineups

data class LineupsReleaseCountdown(
    var countdownLabel: String = "",
    var remainingTime: String? = null
): LineupsItem()
