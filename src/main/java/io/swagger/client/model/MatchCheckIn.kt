package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

/**
 * This is info about the mobile check-in
 * @property match Match or fixture
 * @property state general (live and upcoming), open (only live) and closed (not live, not due)
 * @property checkInCount The current check in count for this fixture
 */
@Parcelize
data class MatchCheckIn(
    @Json(name = "match") val match: Fixture? ,
    @Json(name = "state") val state: StateEnum,
    @Json(name = "checkInCount") val checkInCount: Int? ,
    @Json(name = "mobileCheckInSharingImage") val mobileCheckInSharingImage: Image?
): Parcelable {
    /**
    * general (live and upcoming), open (only live) and closed (not live, not due)
    * Values: general,open,closed
    */
    enum class StateEnum(val value: String) {
        @Json(name = "general") GENERAL("general"),
        @Json(name = "open") OPEN("open"),
        @Json(name = "closed") CLOSED("closed");

        /**
         * Returns the wire value, so string templates give "open" rather than "OPEN".
         */
        override fun toString(): String {
            return this.value
        }
    }
}
