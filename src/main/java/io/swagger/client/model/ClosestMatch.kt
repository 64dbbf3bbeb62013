/*
 * Holds a match id with its start time and an optional end time, and carries them as a Parcelable.
 * writeToParcel stores them in the order id, start, end, and Creator reads them back in that same
 * order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

data class ClosestMatch (
    @Json(name = "matchId")
    val matchId: Int,

    @Json(name = "matchStartDate")
    val matchStartDate: Timestamp,

    @Json(name = "matchEndDate")
    val matchEndDate: Timestamp?

) : Parcelable {
    class Creator : Parcelable.Creator<ClosestMatch> {
        override fun createFromParcel(parcel: Parcel) = ClosestMatch(
                matchId = parcel.readInt(),
                matchStartDate = parcel.readSerializable() as Timestamp,
                matchEndDate = parcel.readSerializable() as Timestamp?
        )
        override fun newArray(size: Int): Array<ClosestMatch?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ClosestMatch> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(matchId)
        dest.writeSerializable(matchStartDate)
        dest.writeSerializable(matchEndDate)
    }

}
