/*
 * A forum id, read from the JSON field forum_id, that parcels as a single int.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * One forum of a OneSite board; its id is what threadList asks for.
 */
data class OneSiteForum(
        @Json(name = "forum_id") val forumId: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(forumId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Android looks up to
     * rebuild the object from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<OneSiteForum> {
        override fun createFromParcel(parcel: Parcel): OneSiteForum {
            return OneSiteForum(parcel.readInt())
        }

        override fun newArray(size: Int): Array<OneSiteForum?> {
            return arrayOfNulls(size)
        }
    }
}
