/*
 * Holds a club's country code, city and coordinates as mapped from JSON, and flattens them into a
 * Parcel as two strings followed by two doubles.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class OneSiteClubLocation(
    @Json(name = "country_code") val countryCode: String,
    @Json(name = "city")  val city: String,
    @Json(name = "lat") val lat: Double,
    @Json(name = "lon") val lon: Double
) : Parcelable {
    /**
     * Reads the values in write order. The !! asserts that both strings are present, which holds
     * when writeToParcel produced the data from non-null properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble()
    ) {
    }

    /**
     * The order matters because OneSiteClub writes this data inline after its presence flag, and
     * the Parcel constructor reads the same four values back by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryCode)
        parcel.writeString(city)
        parcel.writeDouble(lat)
        parcel.writeDouble(lon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OneSiteClubLocation> {
        override fun createFromParcel(parcel: Parcel): OneSiteClubLocation {
            return OneSiteClubLocation(parcel)
        }

        override fun newArray(size: Int): Array<OneSiteClubLocation?> {
            return arrayOfNulls(size)
        }
    }
}
