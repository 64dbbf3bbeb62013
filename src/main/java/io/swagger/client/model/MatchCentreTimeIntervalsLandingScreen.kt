/*
 * Holds two minute offsets that Moshi maps from JSON by the given field names, and lets Android
 * pass them as a Parcelable; writeToParcel stores them as two ints and createFromParcel reads them
 * back in that same order, so both must change together.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/*
* Minutes before match start and minutes after match end.
*/
data class MatchCentreTimeIntervalsLandingScreen(

    @Json(name = "minutesBeforeMatchStart")
    val minutesBeforeMatchStart: Int,

    @Json(name = "minutesAfterMatchEnd")
    val minutesAfterMatchEnd: Int
    ) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minutesBeforeMatchStart)
        parcel.writeInt(minutesAfterMatchEnd)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MatchCentreTimeIntervalsLandingScreen> {
        override fun createFromParcel(parcel: Parcel): MatchCentreTimeIntervalsLandingScreen {
            // Arguments are read by position: the first int becomes minutesBeforeMatchStart, the
            // second minutesAfterMatchEnd.
            return MatchCentreTimeIntervalsLandingScreen(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<MatchCentreTimeIntervalsLandingScreen?> {
            return arrayOfNulls(size)
        }
    }

}
