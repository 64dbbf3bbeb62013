/*
 * Holds a user's achievement total and badge list, and writes both into a Parcel with no presence
 * marker, since neither field is nullable. CREATOR must read in the same order that writeToParcel
 * writes: totalCount, the badge count, then each badge.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class FullUserProfileAchievements (

    @Json(name = "totalCount")
    val totalCount: Int,

    @Json(name = "badges")
    val badges: List<Badge>

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalCount)
        // totalCount is stored apart from badges.size, so the two can differ; with totalCount 5
        // and two badges, the parcel holds 5, then 2, then two badge records.
        parcel.writeInt(badges.size)
        for (badge in badges) {
            badge.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<FullUserProfileAchievements> {
        override fun createFromParcel(parcel: Parcel): FullUserProfileAchievements {
            val totalCount = parcel.readInt()
            var count = parcel.readInt()
            val badges = ArrayList<Badge>(count)
            while (count != 0) {
                badges.add(Badge.CREATOR.createFromParcel(parcel))
                count--
            }
            return FullUserProfileAchievements(
                totalCount,
                badges
            )
        }

        override fun newArray(size: Int): Array<FullUserProfileAchievements?> {
            return arrayOfNulls(size)
        }
    }

}
