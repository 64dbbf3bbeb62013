/*
 * Holds boards keyed by string, decoded from the JSON "item" object, and writes them into a Parcel
 * as a count followed by key and board pairs. writeToParcel and the Parcel constructor must keep
 * this layout in step, because the reader relies on the count to know how many pairs follow.
 */
package io.swagger.client.model.onesite

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import io.swagger.client.model.OneSiteBoard
import java.util.LinkedHashMap

data class BoardList(
		@Json(name = "item")
		val item: kotlin.collections.Map<String, OneSiteBoard>) : Parcelable {
    // Parcel layout: entry count, then key and parcelable value per entry
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { size ->
                val map = LinkedHashMap<String, OneSiteBoard>(size)
                // A LinkedHashMap keeps entries in the order they were written, so a round trip
                // keeps the map's order.
                repeat(size) {
                    map.put(parcel.readString()!!, parcel.readParcelable(BoardList::class.java.classLoader))
                }
                map
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(item.size)
        for ((key, value) in item) {
            parcel.writeString(key)
            parcel.writeParcelable(value, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoardList> {
        override fun createFromParcel(parcel: Parcel): BoardList {
            return BoardList(parcel)
        }

        override fun newArray(size: Int): Array<BoardList?> {
            return arrayOfNulls(size)
        }
    }
}
