/*
 * Holds clubs and a total, either of which may be absent. Each is written as a presence flag,
 * either 1 followed by the value or a single 0. The constructor reads the flag before deciding
 * whether to read a value, so both sides must agree on this layout field by field.
 */
package io.swagger.client.model.onesite

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import io.swagger.client.model.OneSiteClub

/**
 * Contains a total of clubs and a list of clubs
 */
data class OptionalClubList(
		@Json(name = "item")
		val item: kotlin.collections.List<OneSiteClub>?,
		@Json(name = "total")
		val total: Int?) : Parcelable {
    // Each nullable field is preceded by a presence flag (1 or 0)
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                // Read only after a nonzero flag. The size sets how many clubs the loop reads.
                val size = parcel.readInt()
                val list = ArrayList<OneSiteClub>(size)
                repeat(size) {
                    list.add(parcel.readParcelable(OptionalClubList::class.java.classLoader))
                }
                list
            } else null,
            if (parcel.readInt() != 0) parcel.readInt() else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (item != null) {
            parcel.writeInt(1)
            parcel.writeInt(item.size)
            for (club in item) {
                parcel.writeParcelable(club, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // For a null list and a total of 12, the Parcel holds 0, 1, 12. The constructor reads 0
        // and yields null, then reads 1 and 12.
        if (total != null) {
            parcel.writeInt(1)
            parcel.writeInt(total)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OptionalClubList> {
        override fun createFromParcel(parcel: Parcel): OptionalClubList {
            return OptionalClubList(parcel)
        }

        override fun newArray(size: Int): Array<OptionalClubList?> {
            return arrayOfNulls(size)
        }
    }
}
