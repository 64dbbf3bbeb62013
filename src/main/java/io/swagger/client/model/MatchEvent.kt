/*
 * Models a single match event as its kind plus the match time it happened at; Moshi maps the JSON
 * "kind" string onto KindEnum through each constant's @Json name, and @Parcelize generates the
 * Parcelable code so events can be passed between Android components.
 */
package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MatchEvent(
    @Json(name = "kind") val kind: KindEnum,
    @Json(name = "matchTime") val matchTime: MatchEventMatchTime
): Parcelable {
    /**
    * Values: goal,owngoal,penaltygoal,yellowcard,redcard,secondyellowcard,substitutionin,substitutionout
    */
    enum class KindEnum(val value: String) {
        @Json(name = "goal") GOAL("goal"),
        @Json(name = "owngoal") OWNGOAL("owngoal"),
        @Json(name = "penaltygoal") PENALTYGOAL("penaltygoal"),
        @Json(name = "yellowcard") YELLOWCARD("yellowcard"),
        @Json(name = "redcard") REDCARD("redcard"),
        @Json(name = "secondyellowcard") SECONDYELLOWCARD("secondyellowcard"),
        @Json(name = "substitutionin") SUBSTITUTIONIN("substitutionin"),
        @Json(name = "substitutionout") SUBSTITUTIONOUT("substitutionout");

        /**
         * Returns the wire string rather than the constant name, so OWNGOAL prints as "owngoal".
         */
        override fun toString(): String {
            return this.value
        }
    }
}
