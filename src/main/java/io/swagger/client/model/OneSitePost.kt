/*
 * Holds one post that Moshi decodes from JSON, and makes it Parcelable so it can travel between
 * Android components. Fields are written and read back in one fixed order, one value each, with no
 * presence flags.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class OneSitePost(
    @Json(name = "post_id") val postId: String,
    @Json(name = "title") val title: String,
    @Json(name = "content") val content: String,
    @Json(name = "created_ts") val createdTs: Int,
    @Json(name = "poster_username") val posterUsername: String?,
    @Json(name = "poster_avatar_url") val posterAvatarUrl: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(postId)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeInt(createdTs)
        parcel.writeString(posterUsername)
        parcel.writeString(posterAvatarUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OneSitePost> {
        override fun createFromParcel(parcel: Parcel): OneSitePost {
            // The first three strings use !! to match their non-null constructor types, so a
            // parcel holding null in any of those slots throws NullPointerException here.
            return OneSitePost(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OneSitePost?> {
            return arrayOfNulls(size)
        }
    }
}
