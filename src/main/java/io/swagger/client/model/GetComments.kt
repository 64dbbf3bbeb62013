/*
 * Carries a page of comments together with its pagination and conversation data, mapped from JSON
 * by Moshi field names and passed between Android components as a Parcel. A Parcel holds no field
 * names, so writeToParcel and CREATOR.createFromParcel must handle the fields in the same order:
 * pagination, then conversation, then the optional list. If that order differs, every later value
 * is misread.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class GetComments (
    @Json(name = "pagination") val pagination: CommentPagination,
    @Json(name = "conversation") val conversation: CommentConversation,
    @Json(name = "comments") val comments: List<Comment>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nested objects are written with flags 0, not with the flags passed in by the caller.
        pagination.writeToParcel(parcel, 0)
        conversation.writeToParcel(parcel, 0)
        // A leading 1 marks a present list followed by its size, 0 marks null
        if (comments != null) {
            parcel.writeInt(1)
            parcel.writeInt(comments.size)
            for (comment in comments) {
                comment.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetComments> {
        override fun createFromParcel(parcel: Parcel): GetComments {
            val pagination = CommentPagination.CREATOR.createFromParcel(parcel) as CommentPagination
            val conversation = CommentConversation.CREATOR.createFromParcel(parcel) as CommentConversation
            // A null list reads back as null, not as an empty list. An empty list writes 1 then 0
            // and reads back as an empty list, so the two cases stay distinct.
            val comments = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<Comment>(size)
                repeat(size) {
                    list.add(Comment.CREATOR.createFromParcel(parcel) as Comment)
                }
                list
            } else {
                null
            }
            return GetComments(pagination, conversation, comments)
        }

        override fun newArray(size: Int): Array<GetComments?> {
            return arrayOfNulls(size)
        }
    }
}
