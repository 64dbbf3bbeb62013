/*
 * Wraps a single URL string read from JSON and carries it across Android components as a
 * Parcelable with one string slot.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class CloudinaryConfiguration (
    @Json(name = "url")
    val url: String

) : Parcelable {
    class Creator : Parcelable.Creator<CloudinaryConfiguration> {
        override fun createFromParcel(parcel: Parcel) = CloudinaryConfiguration(
			url = parcel.readString()!!
        )
        override fun newArray(size: Int): Array<CloudinaryConfiguration?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CloudinaryConfiguration> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

}
