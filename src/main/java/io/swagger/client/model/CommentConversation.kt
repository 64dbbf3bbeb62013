/*
 * Carries a comment conversation's id, optional title, comment count and maximum comment length,
 * mapped from JSON by Moshi through the @Json names, and sent through Android Parcels, where
 * CREATOR reads fields back in exactly the order writeToParcel writes them.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class CommentConversation(
    @Json(name = "id") val `id`: kotlin.String,
    @Json(name = "title") val `title`: kotlin.String?,
    @Json(name = "commentCount") val `commentCount`: kotlin.Int,
    @Json(name = "maxCommentLength") val `maxCommentLength`: kotlin.Int
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(`id`)
            writeString(`title`)
            writeInt(`commentCount`)
            writeInt(`maxCommentLength`)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CommentConversation> = object : Parcelable.Creator<CommentConversation> {
            // Reads in write order; requireNotNull throws if the id string comes back null,
            // keeping the non-null id property valid.
            override fun createFromParcel(source: Parcel) = CommentConversation(
                requireNotNull(source.readString()),
                source.readString(),
                source.readInt(),
                source.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<CommentConversation>(size)
        }
    }
}
