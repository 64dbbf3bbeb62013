/*
 * Models a comment that Gson or Moshi can read from JSON and that Android can pass around as a
 * Parcel; only the id field carries an explicit JSON key. Replies nest as further GigyaComment
 * objects, and senders and tagged users are GigyaAuthor records. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order. Each nullable
 * non-string field is preceded by a 1/0 presence flag.
 */
package co.ix.chelsea.auth.gigya.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.jalnenix.common.base.provider.Identifiable
import com.squareup.moshi.Json

@Keep
data class GigyaComment(
    @SerializedName("ID") @Json(name = "ID")
    val id: String = "",
    val streamId: String? = null,
    val parentID: String? = null,
    val threadId: String? = null,
    val commentText: String? = null,
    val sender: GigyaAuthor? = null,
    val vote: VoteEnum? = null,
    val posVotes: Int? = null,
    val replies: List<GigyaComment>? = null,
    val status: String? = null,
    val taggedUsers: List<GigyaAuthor>? = null,
    val timestamp: Long? = null,
    val descendantsCount: Int? = null,
    val reported: Boolean = false,
    val localStatus: CommentLocalStatus = CommentLocalStatus.PUBLISHED,
    val parentDeleted: Boolean = false
) : Identifiable, Parcelable {

    /**
     * Widens id.hashCode() to Long, so stable ids only span the 32-bit Int range.
     */
    override fun getStableId(): Long = id.hashCode().toLong()


    override fun describeContents() = 0

    /**
     * Strings are written directly because writeString accepts null; other nullable values need
     * the 1/0 flag so the reader knows whether a value follows.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(streamId)
        parcel.writeString(parentID)
        parcel.writeString(threadId)
        parcel.writeString(commentText)
        if (sender != null) {
            parcel.writeInt(1)
            sender.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (vote != null) {
            parcel.writeInt(1)
            // Writes the constant name, such as POSITIVE, and not its value "pos", because the
            // reader rebuilds it with valueOf.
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
        // The count comes before the children so the reader can size the list. For example, two
        // replies with no replies of their own write 1, 2, then each full record ending its
        // replies slot with 0.
        if (replies != null) {
            parcel.writeInt(1)
            parcel.writeInt(replies.size)
            replies.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(status)
        if (taggedUsers != null) {
            parcel.writeInt(1)
            parcel.writeInt(taggedUsers.size)
            taggedUsers.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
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
        // Booleans are written as plain ints and need no flag because they are never null.
        parcel.writeInt(if (reported) 1 else 0)
        parcel.writeString(localStatus.name)
        parcel.writeInt(if (parentDeleted) 1 else 0)
    }

    /**
     * The toString override returns the wire value, so POSITIVE prints as "pos".
     */
    enum class VoteEnum(@JvmField val value: String) {
        POSITIVE("pos"),
        NEGATIVE("neg"),
        NONE("none");


        override fun toString() = value
    }

    /**
     * value is a constructor parameter only, not a property. Only PUBLISHED carries a Gson name
     * annotation.
     */
    enum class CommentLocalStatus(value: String) {
        @SerializedName("published")
        PUBLISHED("published"),
        REMOVING("removing"),
        REMOVED("removed")
    }

    companion object {

        internal val STATE_DELETED = "deleted"

        /**
         * JvmField exposes CREATOR as the static field Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GigyaComment> = object : Parcelable.Creator<GigyaComment> {
            override fun createFromParcel(parcel: Parcel): GigyaComment {
                val id = parcel.readString()
                val streamId = parcel.readString()
                val parentID = parcel.readString()
                val threadID = parcel.readString()
                val commentText = parcel.readString()
                // Each readInt here consumes the presence flag written before the value.
                val sender = if (parcel.readInt() != 0) GigyaAuthor.CREATOR.createFromParcel(parcel) else null
                val vote = if (parcel.readInt() != 0) VoteEnum.valueOf(parcel.readString()) else null
                val posVotes = if (parcel.readInt() != 0) parcel.readInt() else null
                val replies = if (parcel.readInt() != 0) {
                    // Builds each reply by calling createFromParcel recursively, in the order the
                    // replies were written.
                    MutableList<GigyaComment>(parcel.readInt()) {
                        createFromParcel(parcel)
                    }
                } else {
                    null
                }
                val status = parcel.readString()
                val taggedUsers = if (parcel.readInt() != 0) {
                    MutableList(parcel.readInt()) {
                        GigyaAuthor.CREATOR.createFromParcel(parcel)
                    }
                } else {
                    null
                }
                val timestamp = if (parcel.readInt() != 0) parcel.readLong() else null
                val descendantsCount = if (parcel.readInt() != 0) parcel.readInt() else null
                val reported = parcel.readInt() != 0
                // valueOf throws IllegalArgumentException if the stored name matches no constant.
                val localStatus = CommentLocalStatus.valueOf(parcel.readString())
                val parentDeleted = parcel.readInt() != 0
                return GigyaComment(
                    id = id,
                    streamId = streamId,
                    parentID = parentID,
                    threadId = threadID,
                    commentText = commentText,
                    sender = sender,
                    vote = vote,
                    posVotes = posVotes,
                    replies = replies,
                    status = status,
                    taggedUsers = taggedUsers,
                    timestamp = timestamp,
                    descendantsCount = descendantsCount,
                    reported = reported,
                    localStatus = localStatus,
                    parentDeleted = parentDeleted
                )
            }

            override fun newArray(size: Int): Array<GigyaComment?> = arrayOfNulls(size)
        }
    }
}
