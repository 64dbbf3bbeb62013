/*
 * License holds a license name and an optional URL and writes both to a Parcel, name first;
 * CREATOR reads them back in that order.
 */
package com.jalnenix.common.licenses.model

import android.os.Parcel
import android.os.Parcelable

data class License(
    val name: String,
    val url: String?
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<License> {
            override fun createFromParcel(parcel: Parcel): License {
                // Only url may come back null; a null name would throw at !!.
                return License(parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<License?> = arrayOfNulls(size)
        }
    }
}
