/*
 * Carries one int, maxJoinedClubsCount, mapped from JSON by Moshi and stored in a Parcel as that
 * int alone.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class SupportersClubsConfiguration (

    @Json(name = "maxJoinedClubsCount")
    val maxJoinedClubsCount: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(maxJoinedClubsCount)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SupportersClubsConfiguration> {
            override fun createFromParcel(parcel: Parcel): SupportersClubsConfiguration {
                // Reading the single int back is enough because writeToParcel writes nothing else,
                // and no null case arises because the field is a primitive Int.
                return SupportersClubsConfiguration(parcel.readInt())
            }

            override fun newArray(size: Int): Array<SupportersClubsConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }

}
