/*
 * Wraps a comment with reported, parent-deleted and deleting flags, making it Parcelable through
 * the Creator exposed as the static CREATOR field and identifiable by a stable id.
 */
package com.jalnenix.chelsea.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.jalnenix.common.base.provider.Identifiable
import io.swagger.client.model.Comment

@Keep
data class CommentWrapper(
    val comment: Comment,
    val isReported: Boolean,
    val isParentDeleted: Boolean,
    val isDeleting: Boolean
) : Parcelable, Identifiable {

    /**
     * Derived from the hash of the comment id, so two different ids can produce the same value.
     */
    override fun getStableId(): Long = comment.id.hashCode().toLong()

    override fun describeContents(): Int =  0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(comment, flags)
        dest.writeInt(if (isReported) 1 else 0)
        dest.writeInt(if (isParentDeleted) 1 else 0)
        dest.writeInt(if (isDeleting) 1 else 0)
    }

    class Creator : Parcelable.Creator<CommentWrapper> {
        /**
         * Must read in the order writeToParcel writes: the comment first, then three ints where
         * any nonzero value means true.
         */
        override fun createFromParcel(source: Parcel): CommentWrapper? =
            CommentWrapper(
                source.readParcelable(CommentWrapper::class.java.classLoader),
                source.readInt() != 0,
                source.readInt() != 0,
                source.readInt() != 0
            )

        override fun newArray(size: Int): Array<CommentWrapper?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<CommentWrapper> = Creator()
    }
}
