/*
 * Records the outcome of one penalty kick, mapped from JSON by Moshi and passed between Android
 * components as a Parcelable.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PenaltyResult (
    @Json(name = "type")
    val type: TypeEnum?
) : Parcelable {
    /**
    * 
    * Values: goal,miss
    */
    enum class TypeEnum(val value: String) {
        @Json(name = "goal")
        GOAL("goal"),
        @Json(name = "miss")
        MISS("miss");

        /**
         * Yields the JSON string, so MISS prints as miss.
         */
        override fun toString(): String = value
    }
}
