package io.swagger.client.model

import com.squareup.moshi.Json

/**
 * Accepted question kind values
 *
 * Values: match-score,first-goal-scorer,first-goal-time,overall-shots,shots-on-target,possession,corners
 */
enum class PredictionsGameQuestionKind(val value: kotlin.String) {

    @Json(name = "match-score")
    MATCH_SCORE("match-score"),

    @Json(name = "first-goal-scorer")
    FIRST_GOAL_SCORER("first-goal-scorer"),

    @Json(name = "first-goal-time")
    FIRST_GOAL_TIME("first-goal-time"),

    @Json(name = "overall-shots")
    OVERALL_SHOTS("overall-shots"),

    @Json(name = "shots-on-target")
    SHOTS_ON_TARGET("shots-on-target"),

    @Json(name = "possession")
    POSSESSION("possession"),

    @Json(name = "corners")
    CORNERS("corners");

    /**
    * Override [toString()] to return the API value instead of the enum constant name.
    */
    override fun toString(): kotlin.String = value.toString()
}
