/*
 * Holds comment counts and a title for a stream and is made Parcelable by hand. writeToParcel and
 * the nested Creator use one field order: three flag-prefixed ints, then the title.
 */
package co.ix.chelsea.auth.gigya.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StreamInfo(
    val commentCount: Int?,
    val approvedCommentCount: Int?,
    val threadCount: Int?,
    val streamTitle: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable ints are written as a presence flag followed by the value
        if (commentCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(commentCount)
        } else {
            parcel.writeInt(0)
        }
        if (approvedCommentCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(approvedCommentCount)
        } else {
            parcel.writeInt(0)
        }
        if (threadCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(threadCount)
        } else {
            parcel.writeInt(0)
        }
        // writeString accepts null and readString gives it back, so the title needs no presence
        // flag.
        parcel.writeString(streamTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StreamInfo> {
        override fun createFromParcel(parcel: Parcel): StreamInfo {
            // Kotlin evaluates arguments left to right, so each flag is read just before its
            // value. For example, counts 5, null, 2 are read back from the ints 1, 5, 0, 1, 2.
            return StreamInfo(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StreamInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StreamInfo> = Creator()
    }
}
