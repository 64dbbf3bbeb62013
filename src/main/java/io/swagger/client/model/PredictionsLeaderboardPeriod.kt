/*
 * Leaderboard time windows: @Json maps each constant to its hyphenated wire string, and toString
 * returns the same text, so THIS_MONTH prints "this-month".
 */
package io.swagger.client.model

import com.squareup.moshi.Json

/**
 * Values: LAST_MATCH,THIS_MONTH,LAST_MONTH,THIS_SEASON
 */

enum class PredictionsLeaderboardPeriod (val value: kotlin.String){

    @Json(name ="last-match")
    LAST_MATCH("last-match"),

    @Json(name ="this-month")
    THIS_MONTH("this-month"),

    @Json(name ="last-month")
    LAST_MONTH("last-month"),

    @Json(name ="this-season")
    THIS_SEASON("this-season");

    override fun toString(): kotlin.String {
        return value
    }
}
