/*
 * Describes one personalization rule as a required kind plus a required list of segment names,
 * both mapped from JSON by Moshi.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PersonalizationConfigRules (
    @Json(name = "kind")
    val kind: PersonalizationConfigRules.KindEnum,
    @Json(name = "segments")
    val segments: List<kotlin.String>
) : Parcelable {
    /**
    * 
    * Values: require-any,exclude-any
    */
    enum class KindEnum(val value: kotlin.String) {
        /**
         * Hyphenated JSON names need this explicit mapping because they differ from the constant
         * names.
         */
        @Json(name = "require-any")
        REQUIRE_ANY("require-any"),
        @Json(name = "exclude-any")
        EXCLUDE_ANY("exclude-any");

        override fun toString(): String = value
    }
}
