/*
 * Holds two minute offsets around a match, decoded from JSON by their Moshi names and parcelled as
 * two consecutive ints.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MatchCentreTimeIntervalsDefaultTab (
    @Json(name = "minutesBeforeMatchStart")
    val minutesBeforeMatchStart: Int,
    @Json(name = "minutesAfterMatchEnd")
    val minutesAfterMatchEnd: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minutesBeforeMatchStart)
        parcel.writeInt(minutesAfterMatchEnd)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchCentreTimeIntervalsDefaultTab> = object : Parcelable.Creator<MatchCentreTimeIntervalsDefaultTab> {
            override fun createFromParcel(parcel: Parcel): MatchCentreTimeIntervalsDefaultTab {
                // The ints are read in write order, before-start and then after-end; swapping them
                // would turn a stored 30 and 15 into 15 and 30 without any error.
                return MatchCentreTimeIntervalsDefaultTab(
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(p0: Int): Array<MatchCentreTimeIntervalsDefaultTab?> {
                return arrayOfNulls(p0)
            }

        }

    }


}
