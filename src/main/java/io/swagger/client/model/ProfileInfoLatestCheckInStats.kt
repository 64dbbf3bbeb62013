/*
 * Latest check-ins: a total plus the matches checked into, in a form Android can pass through a
 * Parcel. The matches are written as a count followed by one writeParcelable record each, and the
 * constructor reads them back with readParcelable.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ProfileInfoLatestCheckInStats (
    @Json(name ="total") val total: kotlin.Int,
    @Json(name ="checkedInMatches") val checkedInMatches: kotlin.collections.List<Fixture>
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            mutableListOf<Fixture>().apply {
                val n = parcel.readInt()
                repeat(n) {
                    // Each fixture is loaded with this class's classloader.
                    add(parcel.readParcelable(ProfileInfoLatestCheckInStats::class.java.classLoader))
                }
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        // The size comes first so the reader knows how many records follow: two fixtures write 2,
        // then two records.
        parcel.writeInt(checkedInMatches.size)
        checkedInMatches.forEach {
            parcel.writeParcelable(it, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileInfoLatestCheckInStats> {
            override fun createFromParcel(parcel: Parcel): ProfileInfoLatestCheckInStats {
                return ProfileInfoLatestCheckInStats(parcel)
            }

            override fun newArray(size: Int): Array<ProfileInfoLatestCheckInStats?> {
                return arrayOfNulls(size)
            }
        }
    }

}
