/*
 * Holds an optional member list and an optional total, and copies them through a Parcel with a
 * flag before each field. writeToParcel writes 1 and then the value, or only 0 when the field is
 * null. The constructor reads the flag first to decide whether a value follows.
 */
package io.swagger.client.model.onesite

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import io.swagger.client.model.OneSiteMember

/**
 * Contains member list and total
 */
data class MemberList(
		@Json(name = "item")
		val item: kotlin.collections.List<OneSiteMember>?,
		@Json(name = "total")
		val total: Int?) : Parcelable {
    // Each nullable field is preceded by a presence flag (1 or 0)
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                // Reached only when the flag was nonzero. The size then says how many members
                // follow.
                val size = parcel.readInt()
                val list = ArrayList<OneSiteMember>(size)
                repeat(size) {
                    list.add(parcel.readParcelable(MemberList::class.java.classLoader))
                }
                list
            } else null,
            if (parcel.readInt() != 0) parcel.readInt() else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (item != null) {
            parcel.writeInt(1)
            parcel.writeInt(item.size)
            for (member in item) {
                parcel.writeParcelable(member, flags)
            }
        } else {
            // A null list writes only the 0 flag and no size, so an empty list and a null list
            // stay distinct after a round trip.
            parcel.writeInt(0)
        }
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

    companion object CREATOR : Parcelable.Creator<MemberList> {
        override fun createFromParcel(parcel: Parcel): MemberList {
            return MemberList(parcel)
        }

        override fun newArray(size: Int): Array<MemberList?> {
            return arrayOfNulls(size)
        }
    }
}
