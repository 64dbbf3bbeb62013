/*
 * Moshi-mapped, parcelable response pairing a numeric code with a message limited to two
 * constants.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SocialRegistered (
    @Json(name = "code")
    val code: Int,
    @Json(name = "message")
    val message: MessageEnum
): Parcelable
{
    enum class MessageEnum(val value: String) {
        @Json(name = "site") SITE("site"),
        @Json(name = "social") SOCIAL("social");
        /**
         * Returns the JSON string, so a constant prints as "site" rather than "SITE".
         */
        override fun toString(): String = value
    }
}
