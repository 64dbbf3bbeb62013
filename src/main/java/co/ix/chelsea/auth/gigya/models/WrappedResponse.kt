/*
 * Holds a list of WrappedComment records, an optional boolean and a string, and turns them into a
 * Parcel and back using the same flag-then-value convention as WrappedComment. Each comment is
 * written by its own writeToParcel and read back through WrappedComment.CREATOR, so the formats in
 * both files must stay in step.
 */
package co.ix.chelsea.auth.gigya.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WrappedResponse(
        val comments: List<WrappedComment>?,
        val hasMore: Boolean?,
        val next: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes comments (flag, count, records), then hasMore, then next; createFromParcel must read
     * them in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (comments != null) {
            parcel.writeInt(1)
            parcel.writeInt(comments.size)
            comments.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        if (hasMore != null) {
            parcel.writeInt(1)
            // Uses the same two-int encoding: null writes 0, true writes 1 then 1, and false
            // writes 1 then 0.
            parcel.writeInt(if (hasMore) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(next)
    }

    companion object CREATOR : Parcelable.Creator<WrappedResponse> {
        override fun createFromParcel(parcel: Parcel): WrappedResponse {
            // An empty list still writes flag 1 and count 0, so it comes back as an empty list,
            // not null.
            val comments = if (parcel.readInt() != 0) {
                val tempSize = parcel.readInt()
                val tempArray = ArrayList<WrappedComment>(tempSize)
                repeat(tempSize) {
                    tempArray.add(WrappedComment.CREATOR.createFromParcel(parcel))
                }
                tempArray
            } else null


            val hasMore = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else null


            // Read last because it was written last. Parcel strings carry their own null marker,
            // so no flag precedes this value.
            val next = parcel.readString()

            return WrappedResponse(comments, hasMore, next)
        }

        override fun newArray(size: Int): Array<WrappedResponse?> {
            return arrayOfNulls(size)
        }
    }
}
