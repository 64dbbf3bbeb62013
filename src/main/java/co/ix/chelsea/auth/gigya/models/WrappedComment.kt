/*
 * Holds one comment, with its nested replies, and turns it into an Android Parcel and back again.
 * writeToParcel and the CREATOR companion must handle the fields in exactly the same order. Each
 * nullable non-string field is preceded by an int flag (1 when present, 0 when absent), while
 * strings are written directly. Replies recurse: each child comment is written in full inside its
 * parent's stream, and createFromParcel calls itself to rebuild them.
 */
package co.ix.chelsea.auth.gigya.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.jalnenix.common.base.provider.Identifiable

@Keep
data class WrappedComment(
        val id: String,
        val streamId: String?,
        val parentID: String?,
        val threadId: String?,
        val commentText: String?,
        val sender: GigyaAuthor?,
        val vote: GigyaComment.VoteEnum?,
        val posVotes: Int?,
        val replies: List<WrappedComment>?,
        val status: String?,
        val timestamp: Long?,
        val descendantsCount: Int?,
        val page: String?,
        val reported: Boolean?
) : Identifiable, Parcelable {

    /**
     * The stable id is the id string's hashCode widened to Long, so equal ids always give equal
     * stable ids and the value stays within the Int range.
     */
    override fun getStableId(): Long = id.hashCode().toLong()

    /**
     * Zero reports that the parcelled form holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the wire format. Adding, removing or reordering a field without
     * making the same change in createFromParcel would shift every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(streamId)
        parcel.writeString(parentID)
        parcel.writeString(threadId)
        parcel.writeString(commentText)

        // A flag int comes first, then the value. For example, posVotes = 5 writes 1 then 5, while
        // null writes only 0, which tells the reader whether to read a second int.
        if (sender != null) {
            parcel.writeInt(1)
            sender.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (vote != null) {
            parcel.writeInt(1)
            // The enum is written as its constant name and restored with valueOf, so renaming a
            // constant breaks parcels written under the old name.
            parcel.writeString(vote.name)
        } else {
            parcel.writeInt(0)
        }

        if (posVotes != null) {
            parcel.writeInt(1)
            parcel.writeInt(posVotes)
        } else {
            parcel.writeInt(0)
        }

        // Replies are written as a flag, a count, then each child in full, recursing for deeper
        // levels. For example, two replies with no children of their own produce 1, 2, then two
        // complete comment records.
        if (replies != null) {
            parcel.writeInt(1)
            parcel.writeInt(replies.size)
            replies.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(status)

        if (timestamp != null) {
            parcel.writeInt(1)
            parcel.writeLong(timestamp)
        } else {
            parcel.writeInt(0)
        }

        if (descendantsCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(descendantsCount)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(page)

        if (reported != null) {
            parcel.writeInt(1)
            // A Boolean takes up to two ints: null writes 0, true writes 1 then 1, and false
            // writes 1 then 0.
            parcel.writeInt(if (reported) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<WrappedComment> {
        override fun createFromParcel(parcel: Parcel): WrappedComment {
            // id is non-null, so a null string at this position throws.
            val id = parcel.readString()!!
            val streamId = parcel.readString()
            val parentID = parcel.readString()
            val threadId = parcel.readString()
            val commentText = parcel.readString()

            val sender = if (parcel.readInt() != 0) {
                GigyaAuthor.CREATOR.createFromParcel(parcel)
            } else null

            val vote = if (parcel.readInt() != 0) {
                GigyaComment.VoteEnum.valueOf(parcel.readString()!!)
            } else null

            val posVotes = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else null


            // Reads the count, then rebuilds each child through this same method, consuming the
            // nested records in the order they were written.
            val replies = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val tempArray = ArrayList<WrappedComment>(size)
                repeat(size) {
                    tempArray.add(CREATOR.createFromParcel(parcel))
                }
                tempArray
            } else null


            val status = parcel.readString()

            val timestamp = if (parcel.readInt() != 0) {
                parcel.readLong()
            } else null

            val descendantsCount = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else null

            val page = parcel.readString()
            val reported = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else null

            return WrappedComment(
                    id,
                    streamId,
                    parentID,
                    threadId,
                    commentText,
                    sender,
                    vote,
                    posVotes,
                    replies,
                    status,
                    timestamp,
                    descendantsCount,
                    page,
                    reported
            )
        }

        /**
         * Returns an array of nulls for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<WrappedComment?> {
            return arrayOfNulls(size)
        }
    }
}
