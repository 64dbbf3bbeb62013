/*
 * Wraps a single live stream availability status from JSON and parcels it as the name string of
 * the enum constant.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class GetLiveStreamAvailabilityStatus (
    @Json(name = "status") val status: LiveStreamAvailabilityStatus
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetLiveStreamAvailabilityStatus> {
        override fun createFromParcel(parcel: Parcel): GetLiveStreamAvailabilityStatus {
            // Reading back uses valueOf on that name. If a constant is renamed between write and
            // read, valueOf throws IllegalArgumentException, and a null string fails at the
            // non-null assertion.
            return GetLiveStreamAvailabilityStatus(
                LiveStreamAvailabilityStatus.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<GetLiveStreamAvailabilityStatus?> {
            return arrayOfNulls(size)
        }
    }
}
