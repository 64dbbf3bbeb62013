/*
 * Wraps a conversation and its optional list of thread comments as a Moshi-mapped model that can
 * travel in an Android Parcel. The conversation is written first and the threads after it, and
 * createFromParcel reads them back in exactly that order. Any new field therefore needs the same
 * position in both methods.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class GetCommentsReplies (
    @Json(name = "conversation") val conversation: CommentConversation,
    @Json(name = "threads") val threads: List<Comment>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        conversation.writeToParcel(parcel, 0)
        // A leading 1 marks a present list followed by its size, 0 marks null
        if (threads != null) {
            parcel.writeInt(1)
            parcel.writeInt(threads.size)
            for (thread in threads) {
                thread.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetCommentsReplies> {
        override fun createFromParcel(parcel: Parcel): GetCommentsReplies {
            val conversation = CommentConversation.CREATOR.createFromParcel(parcel) as CommentConversation
            // A zero marker yields null threads. Otherwise the next int is the count: for example,
            // 1 followed by 2 reads two Comment objects in turn.
            val threads = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<Comment>(size)
                repeat(size) {
                    list.add(Comment.CREATOR.createFromParcel(parcel) as Comment)
                }
                list
            } else {
                null
            }
            return GetCommentsReplies(conversation, threads)
        }

        override fun newArray(size: Int): Array<GetCommentsReplies?> {
            return arrayOfNulls(size)
        }
    }
}
