/*
 * Holds a list of clubs and an overall total, read from the JSON "item" and "total" fields, and
 * copies both through a Parcel. The list is written as its size and then each club, with the total
 * last, so the constructor reads the total only after all clubs.
 */
package io.swagger.client.model.onesite

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import io.swagger.client.model.OneSiteClub

/**
 * Contains a total of clubs and a list of clubs
 */
data class ClubList(
		@Json(name = "item")
		val item: kotlin.collections.List<OneSiteClub>,
		@Json(name = "total")
		val total: Int) : Parcelable {
    // Parcel layout: list size, the clubs, then the total
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { size ->
                val list = ArrayList<OneSiteClub>(size)
                repeat(size) {
                    list.add(parcel.readParcelable(ClubList::class.java.classLoader))
                }
                list
            },
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(item.size)
        for (club in item) {
            parcel.writeParcelable(club, flags)
        }
        // Written after the clubs. For two clubs and a total of 40, the Parcel holds 2, club,
        // club, 40.
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClubList> {
        override fun createFromParcel(parcel: Parcel): ClubList {
            return ClubList(parcel)
        }

        override fun newArray(size: Int): Array<ClubList?> {
            return arrayOfNulls(size)
        }
    }
}
