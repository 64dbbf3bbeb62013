/*
 * Groups three check-in stat records, mapped from the JSON keys men, women and development-squad.
 * It parcels them by letting each ProfileInfoCheckInStats write itself in turn. The parcel carries
 * no labels, so only position tells the records apart.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class UserCheckins (
        @Json(name = "men") val men: ProfileInfoCheckInStats,
        @Json(name = "women") val women: ProfileInfoCheckInStats,
        @Json(name = "development-squad") val developmentSquad: ProfileInfoCheckInStats
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserCheckins> {
            // Must read in the same order that writeToParcel writes: men, then women, then the
            // development squad.
            override fun createFromParcel(parcel: Parcel) = UserCheckins(
                ProfileInfoCheckInStats.CREATOR.createFromParcel(parcel),
                ProfileInfoCheckInStats.CREATOR.createFromParcel(parcel),
                ProfileInfoCheckInStats.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int) = arrayOfNulls<UserCheckins>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        men.writeToParcel(parcel,0)
        women.writeToParcel(parcel,0)
        developmentSquad.writeToParcel(parcel,0)
    }
}
