/*
 * Groups a club, optional mapping info and a member count from JSON and writes them to a Parcel in
 * a fixed order that CREATOR reads back identically.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class SupportersClub (
    @Json(name = "club") val club: OneSiteClub,
    @Json(name = "info") val info: ClubMapping?,

    /* Number of members with membership for this club */
    @Json(name = "membersCount") val membersCount: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        club.writeToParcel(parcel, 0)

        parcel.apply {
            // A 1 or 0 marker precedes the nullable info so the reader knows whether its fields
            // follow; otherwise null could not be told from the next value.
            if (info != null) {
                writeInt(1)
                info.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
        }

        parcel.writeInt(membersCount)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SupportersClub> {
            override fun createFromParcel(parcel: Parcel): SupportersClub
                = SupportersClub(
                    OneSiteClub.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) {
                        ClubMapping.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },

                    parcel.readInt()
                )

            override fun newArray(size: Int) = arrayOfNulls<SupportersClub>(size)
        }
    }
}
