/*
 * Check-in summary, with a total, a streak and a per-season list, that Android can pass through a
 * Parcel. The list is written as a count followed by each entry's own writeToParcel output. The
 * constructor reads that count and rebuilds each entry with the creator that creatorOf returns.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ProfileInfoCheckInStats (
    @Json(name ="total") val total: kotlin.Int,
    @Json(name ="streak") val streak: kotlin.Int,
    @Json(name ="checkInsBySeason") val checkInsBySeason: kotlin.collections.List<ProfileInfoSeasonCheckIns>
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            mutableListOf<ProfileInfoSeasonCheckIns>().apply {
                // n is the size written by writeToParcel, and an empty list gives 0, so nothing is
                // read.
                val n = parcel.readInt()
                repeat(n) {
                    add(creatorOf<ProfileInfoSeasonCheckIns>().createFromParcel(parcel) as ProfileInfoSeasonCheckIns)
                }
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        parcel.writeInt(streak)
        // The count has to come before the entries: three seasons write 3, then three entry
        // bodies.
        parcel.writeInt(checkInsBySeason.size)
        checkInsBySeason.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileInfoCheckInStats> {
            override fun createFromParcel(parcel: Parcel): ProfileInfoCheckInStats {
                return ProfileInfoCheckInStats(parcel)
            }

            override fun newArray(size: Int): Array<ProfileInfoCheckInStats?> {
                return arrayOfNulls(size)
            }
        }
    }

}
