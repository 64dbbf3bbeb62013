/*
 * Holds three integer counters for a user profile, mapped from JSON by Moshi and made Parcelable.
 * Its parcel form is just the three ints in field order, with no null flags because none of the
 * fields can be null.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MiniUserProfileStats (
    @Json(name = "position")
    val position: Int,

    @Json(name = "checkInsCount")
    val checkInsCount: Int,

    @Json(name = "itemsCollected")
    val itemsCollected: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<MiniUserProfileStats>{
        override fun createFromParcel(parcel: Parcel): MiniUserProfileStats {
            with(parcel){
                // The named arguments only label the values; the reads still run top to bottom, so
                // this order must match writeToParcel.
                return MiniUserProfileStats(
                    position = readInt(),
                    checkInsCount = readInt(),
                    itemsCollected = readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<MiniUserProfileStats?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeInt(position)
            writeInt(checkInsCount)
            writeInt(itemsCollected)
        }
    }
}
