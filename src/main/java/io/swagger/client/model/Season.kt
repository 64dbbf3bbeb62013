/*
 * Models a season by id, name and an optional current flag, mapped from JSON by Moshi and copied
 * through a Parcel in matching order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Season(@Json(name = "id")
                  val id: Int,
                  @Json(name = "name")
                  val name: String,
                  @Json(name = "isCurrent")
                  val isCurrent: Boolean?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        // The inner writeInt(1) runs first as a presence marker, then the outer call writes 1 or
        // 0. For example, false is written as 1 then 0, and null as a single 0.
        dest.writeInt(isCurrent?.let {
            dest.writeInt(1)
            if (it) 1 else 0
        } ?: 0)
    }

    companion object CREATOR : Parcelable.Creator<Season> {
        override fun createFromParcel(parcel: Parcel) = Season(
            parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null
        )

        override fun newArray(size: Int) = arrayOfNulls<Season>(size)
    }
}
