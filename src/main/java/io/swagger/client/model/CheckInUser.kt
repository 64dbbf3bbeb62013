/*
 * Wraps one check-in count, mapped from the JSON key "checkInCount" and parceled as a single int.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class CheckInUser (
    @Json(name = "checkInCount")

    val checkInCount: kotlin.Int

): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count is the parcel's only content, and createFromParcel reads back exactly one int.
        // Any added field needs a matching write here and read there.
        dest.writeInt(checkInCount)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CheckInUser> = object : Parcelable.Creator<CheckInUser> {
            override fun createFromParcel(source: Parcel): CheckInUser {
                return CheckInUser(
                source.readInt()
                )
            }

            override fun newArray(size: Int): Array<CheckInUser?> {
                return arrayOfNulls(size)
            }
         }
    }

}
