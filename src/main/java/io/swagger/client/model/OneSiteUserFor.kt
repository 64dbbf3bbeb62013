/*
 * Wraps a single integer site id, keyed oneSiteId in JSON, and sends it through a Parcel as one
 * int.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class OneSiteUserFor(
        @Json(name = "oneSiteId") val oneSiteId: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(oneSiteId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OneSiteUserFor> {
        /**
         * Reads the one int back without a flag, since the id is never null.
         */
        override fun createFromParcel(parcel: Parcel): OneSiteUserFor {
            return OneSiteUserFor(
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OneSiteUserFor?> {
            return arrayOfNulls(size)
        }
    }
}
