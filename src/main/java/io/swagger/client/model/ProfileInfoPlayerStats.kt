/*
 * Holds one season of a player's statistics: a season name and five integer counts, mapped from
 * JSON by Moshi and parcelable. ProfileInfoPlayer writes it inline after a presence flag.
 * writeToParcel and createFromParcel must therefore keep one fixed layout: the string first, then
 * appearances, cleanSheets, saves, assists and goals in that order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ProfileInfoPlayerStats(@Json(name = "seasonName") val seasonName: String,
                                  @Json(name = "appearances") val appearances: Int,
                                  @Json(name = "cleanSheets") val cleanSheets: Int,
                                  @Json(name = "saves") val saves: Int,
                                  @Json(name = "assists") val assists: Int,
                                  @Json(name = "goals") val goals: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(seasonName)
        parcel.writeInt(appearances)
        parcel.writeInt(cleanSheets)
        parcel.writeInt(saves)
        parcel.writeInt(assists)
        parcel.writeInt(goals)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProfileInfoPlayerStats> = object : Parcelable.Creator<ProfileInfoPlayerStats> {

            override fun createFromParcel(source: Parcel): ProfileInfoPlayerStats {
                // Values are read by position, and all five counts are ints. If the writes or
                // these reads are reordered, counts are silently swapped, for example saves ending
                // up in cleanSheets.
                return ProfileInfoPlayerStats(
                        source.readString(),
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        source.readInt(),
                        source.readInt()
                )
            }

            override fun newArray(size: Int): Array<ProfileInfoPlayerStats?> {
                return arrayOfNulls(size)
            }
        }
    }
}
