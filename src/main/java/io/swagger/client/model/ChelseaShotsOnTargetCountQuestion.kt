/*
 * Models a match-day predictor question answered with a count bounded by minimumValue and
 * maximumValue and starting at defaultValue. Moshi reads it from the JSON names given in the @Json
 * annotations, and Parcelable lets Android pass it between components. The parcel layout is id,
 * type, image, then the three bounds, and Creator.createFromParcel must read it back in that
 * order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ChelseaShotsOnTargetCountQuestion (
        @Json(name = "id")
        override val id: Int,

        @Json(name = "type")
        override val type: String,

        @Json(name = "image")
        override val image: Image?,

        @Json(name = "minimumValue")
        val minimumValue: Int,

        @Json(name = "maximumValue")
        val maximumValue: Int,

        @Json(name = "defaultValue")
        val defaultValue: Int
): MatchDayPredictorGameQuestion, Parcelable {
    /**
     * Reads fields in the same sequence as writeToParcel, because a parcel stores values by
     * position, not by name.
     */
    class Creator : Parcelable.Creator<ChelseaShotsOnTargetCountQuestion> {
        override fun createFromParcel(parcel: Parcel) = ChelseaShotsOnTargetCountQuestion(
                id = parcel.readInt(),
                type = parcel.readString(),
                image = parcel.readParcelable(ChelseaShotsOnTargetCountQuestion::class.java.classLoader),
                minimumValue = parcel.readInt(),
                maximumValue = parcel.readInt(),
                defaultValue = parcel.readInt()
        )
        override fun newArray(size: Int): Array<ChelseaShotsOnTargetCountQuestion?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChelseaShotsOnTargetCountQuestion> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(type)
        // A null image is written as a null marker, so the nullable image property survives the
        // round trip.
        dest.writeParcelable(image, flags)
        dest.writeInt(minimumValue)
        dest.writeInt(maximumValue)
        dest.writeInt(defaultValue)
    }

}
