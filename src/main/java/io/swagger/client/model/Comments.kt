/*
 * Holds per-content counts of likes and comments keyed by contentId, read from JSON with Moshi and
 * packed into a Parcel as one string and two ints in declaration order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Comments(
    @Json(name = "contentId") val `contentId`: kotlin.String,
    @Json(name = "likesCount") val `likesCount`: kotlin.Int,
    @Json(name = "commentsCount") val `commentsCount`: kotlin.Int
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(`contentId`)
            writeInt(`likesCount`)
            writeInt(`commentsCount`)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Comments> = object : Parcelable.Creator<Comments> {
            // Order must match writeToParcel: id, then likesCount, then commentsCount; a null id
            // string fails requireNotNull.
            override fun createFromParcel(source: Parcel) = Comments(
                requireNotNull(source.readString()),
                source.readInt(),
                source.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<Comments>(size)
        }
    }
}
