/*
 * Holds one page of comments with counts, paging fields (hasMore, next, context), stream info and
 * status/error codes, and turns them into a Parcel and back. writeToParcel and createFromParcel
 * must walk the fields in the same order: commentCount, threadCount, comments, hasMore, next,
 * context, streamInfo, statusCode, errorCode. Each nullable non-string field gets an int presence
 * flag first. Strings go through writeString/readString, which record null themselves.
 */
package co.ix.chelsea.auth.gigya.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CommentsResponse(
    val commentCount :Int?,
    val threadCount: Int?,
    val comments     :List<GigyaComment>?,
    val hasMore      :Boolean?,
    val next         :String?,
    val context      :String?,
    val streamInfo   :StreamInfo?,
    override val statusCode :Int?,
    override val errorCode :Int?
) : GigyaResponse, Parcelable {

    /**
     * Zero means no file descriptors are among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.commentCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.commentCount!!)
        } else {
            parcel.writeInt(0)
        }
        if (this.threadCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.threadCount!!)
        } else {
            parcel.writeInt(0)
        }
        if (this.comments != null) {
            // The list is written as flag, size, then each comment inline; for example, two
            // comments give 1, 2, comment, comment.
            val commentSize = this.comments!!.size
            parcel.writeInt(1)
            parcel.writeInt(commentSize)
            this.comments!!.forEach { it.writeToParcel(parcel,0)}
        } else {
            parcel.writeInt(0)
        }
        // After the presence flag the boolean is stored as an int, so true becomes 1, 1 and false
        // becomes 1, 0.
        if (this.hasMore != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (this.hasMore!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // No flag int comes before these strings, so the reader must not expect one.
        parcel.writeString(this.next)
        parcel.writeString(this.context)
        // StreamInfo writes itself inline, following the same flag-then-value pattern as the
        // comments.
        if (this.streamInfo != null) {
            parcel.writeInt(1)
            this.streamInfo!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (this.statusCode != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.statusCode!!)
        } else {
            parcel.writeInt(0)
        }
        if (this.errorCode != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.errorCode!!)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CommentsResponse> = object :
            Parcelable.Creator<CommentsResponse> {
            override fun createFromParcel(parcel: Parcel): CommentsResponse {
                return CommentsResponse(
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
                    when (parcel.readInt()) {
                        0 -> null
                        else -> {
                            // Reads the size and then that many comments. With size 0 the range
                            // 1..0 is empty and an empty list results rather than null.
                            val commentSize = parcel.readInt()
                            val comments = ArrayList<GigyaComment>(commentSize)
                            (1..commentSize).forEach { _ ->
                                comments.add(GigyaComment.CREATOR.createFromParcel(parcel))
                            }
                            comments
                        }
                    },
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt() != 0
                    },
                    parcel.readString(),
                    parcel.readString(),
                    when (parcel.readInt()) {
                        0 -> null
                        else -> StreamInfo.CREATOR.createFromParcel(parcel)
                    },
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    }
                )
            }

            // Parcelable.Creator requires this for typed arrays; every slot starts as null.
            override fun newArray(size: Int): Array<CommentsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
