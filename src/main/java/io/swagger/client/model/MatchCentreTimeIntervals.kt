/*
 * Groups the landing-screen and default-tab timing settings with an int for live updates before
 * match start, decoded from JSON and made Parcelable. The two nested objects are written inline
 * through their own writeToParcel, with no type header or null marker, and read back through their
 * CREATOR objects. Because of this, the nested write and read orders have to line up exactly.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MatchCentreTimeIntervals (
    @Json(name = "landingScreen")
    val landingScreen: MatchCentreTimeIntervalsLandingScreen,
    @Json(name = "defaultTab")
    val defaultTab: MatchCentreTimeIntervalsDefaultTab,
    @Json(name = "liveUpdatesBeforeMatchStart")
    val liveUpdatesBeforeMatchStart: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        landingScreen.writeToParcel(parcel, 0)
        defaultTab.writeToParcel(parcel, 0)
        parcel.writeInt(liveUpdatesBeforeMatchStart)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MatchCentreTimeIntervals> = object : Parcelable.Creator<MatchCentreTimeIntervals> {
            override fun createFromParcel(parcel: Parcel): MatchCentreTimeIntervals {
                // Reads the landing screen, the default tab, then the int, mirroring
                // writeToParcel; the int lines up only if each nested reader consumes exactly what
                // its writer wrote.
                return MatchCentreTimeIntervals(
                    MatchCentreTimeIntervalsLandingScreen.CREATOR.createFromParcel(parcel)!!,
                    MatchCentreTimeIntervalsDefaultTab.CREATOR.createFromParcel(parcel)!!,
                    parcel.readInt()
                )
            }

            override fun newArray(p0: Int): Array<MatchCentreTimeIntervals?> {
                return arrayOfNulls(p0)
            }

        }

    }


}
