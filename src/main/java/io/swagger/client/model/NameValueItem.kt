/*
 * Pairs an optional name with an optional integer, as read from JSON, and parcels both so that a
 * null value survives the round trip.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class NameValueItem (

  @Json(name = "name")
  val name: kotlin.String?,

  @Json(name = "value")
  val value: kotlin.Int?

) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // A 1 or 0 flag comes before the value so that null differs from zero: a value of 5 writes
        // 1 then 5, and null writes only 0.
        if (value != null) {
            dest.writeInt(1)
            dest.writeInt(value)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NameValueItem> =
            object : Parcelable.Creator<NameValueItem> {
                override fun createFromParcel(source: Parcel): NameValueItem = NameValueItem(
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() else null
                )
                override fun newArray(size: Int): Array<NameValueItem?> = arrayOfNulls(size)
            }
    }
}
