/*
 * Holds one stream's channel id and availability status, filled from JSON by Moshi and copied
 * through Android Parcels. Moshi maps hyphenated JSON strings to StatusEnum constants by their
 * @Json names. The parcel path writes the channel id and then the status, and the Parcel
 * constructor reads them back in that same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class LiveStreamScheduleStatusStreams (
        @Json(name = "channelId") val channelId: kotlin.String,
        @Json(name = "status") val status: StatusEnum
) : Parcelable {
    enum class StatusEnum(val value: kotlin.String) {
        @Json(name = "available-soon") AVAILABLE_SOON("available-soon"),
        @Json(name = "not-available") NOT_AVAILABLE("not-available"),
        @Json(name = "not-available-in-user-region") NOT_AVAILABLE_IN_USER_REGION("not-available-in-user-region"),
        @Json(name = "authorization-required") AUTHORIZATION_REQUIRED("authorization-required"),
        @Json(name = "purchase-required") PURCHASE_REQUIRED("purchase-required"),
        @Json(name = "available") AVAILABLE("available");

        override fun toString(): kotlin.String {
            return value.toString()
        }
    }

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            enumValueOf<StatusEnum>(parcel.readString())) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelId)
        // Writes the constant's name, so NOT_AVAILABLE goes out as "NOT_AVAILABLE" and not as
        // "not-available". The Parcel constructor depends on this, because enumValueOf matches
        // constant names, not value strings.
        parcel.writeString(status.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveStreamScheduleStatusStreams> {
        override fun createFromParcel(parcel: Parcel): LiveStreamScheduleStatusStreams {
            return LiveStreamScheduleStatusStreams(parcel)
        }

        override fun newArray(size: Int): Array<LiveStreamScheduleStatusStreams?> {
            return arrayOfNulls(size)
        }
    }
}
