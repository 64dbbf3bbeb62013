/*
 * Holds the two roster page paths and copies them through a Parcel in the order men, then women.
 * Both are read with !!, so a null string in the parcel makes the constructor throw.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Holds the paths of the roster pages for men and women.
 */
data class RosterPagePaths (
    @Json(name = "men")
    val men: String,
    @Json(name = "women")
    val women: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(men)
        parcel.writeString(women)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this creator by the name CREATOR when it rebuilds the object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<RosterPagePaths> {
        override fun createFromParcel(parcel: Parcel): RosterPagePaths {
            return RosterPagePaths(parcel)
        }

        override fun newArray(size: Int): Array<RosterPagePaths?> {
            return arrayOfNulls(size)
        }
    }
}
