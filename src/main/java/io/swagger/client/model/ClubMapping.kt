/*
 * Maps a club id to a title and a content path, three required strings. writeToParcel stores them
 * as id, title, contentPath, and Creator reads them back in that same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ClubMapping (
    @Json(name = "id")
    val id: String,

    @Json(name = "title")
    val title: String,

    @Json(name = "contentPath")
    val contentPath: String

) : Parcelable {
    class Creator : Parcelable.Creator<ClubMapping> {
        override fun createFromParcel(parcel: Parcel) = ClubMapping(
			id = parcel.readString()!!,
			title = parcel.readString()!!,
			contentPath = parcel.readString()!!
        )
        override fun newArray(size: Int): Array<ClubMapping?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ClubMapping> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(contentPath)
    }

}
