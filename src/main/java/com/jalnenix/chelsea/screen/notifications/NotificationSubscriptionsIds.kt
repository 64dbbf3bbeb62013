/*
 * Holds the prediction subscription ids as immutable string sets: two team-level ids, then three
 * ids each for the men's and women's game alerts.
 */
package com.jalnenix.chelsea.screen.notifications

/**
 * Object to store the Predictions serviceId into a single place
 */

object NotificationSubscriptionsIds {
    val PREDICTIONS_IDS = setOf(
        "PREDICTIONS_MEN_TEAM",
        "PREDICTIONS_WOMEN_TEAM"
    )
    val PREDICTIONS_MEN_IDS = setOf(
        "PREDICTIONS_GAME_OPENS",
        "PREDICTIONS_GAME_MATCHDAY_REMINDER",
        "PREDICTIONS_GAME_RESULTS_ANNOUNCED"
    )
    val PREDICTIONS_WOMEN_IDS = setOf(
        "PREDICTIONS_WOMEN_GAME_OPENS",
        "PREDICTIONS_WOMEN_GAME_MATCHDAY_REMINDER",
        "PREDICTIONS_WOMEN_GAME_RESULTS_ANNOUNCED"
    )
}
