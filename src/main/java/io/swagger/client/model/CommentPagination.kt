/*
 * Holds paging state for a comment list, a pointer for the next page and whether more pages exist,
 * bound to JSON via Moshi and flattened into a Parcel in a fixed field order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class CommentPagination(
    /* Pointer to be used in order to get the next page. */
    @Json(name = "nextPagePointer") val `nextPagePointer`: kotlin.String?,
    @Json(name = "hasMore") val `hasMore`: kotlin.Boolean
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(`nextPagePointer`)
            // Stored as 1 or 0; createFromParcel treats any nonzero int as true.
            writeInt(if (`hasMore`) 1 else 0)
        }
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CommentPagination> = object : Parcelable.Creator<CommentPagination> {
            override fun createFromParcel(source: Parcel) = CommentPagination(
                source.readString(),
                source.readInt() != 0
            )
            override fun newArray(size: Int) = arrayOfNulls<CommentPagination>(size)
        }
    }
}
