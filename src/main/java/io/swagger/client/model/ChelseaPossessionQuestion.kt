/*
 * Models one match-day predictor question whose answer is a whole number within a given range and
 * starting value. Moshi maps each property from the JSON field named in its @Json annotation, and
 * Parcelable lets Android pass the object between components. writeToParcel and
 * Creator.createFromParcel work as a pair, moving fields in one fixed order: id, type, image,
 * minimumValue, maximumValue, defaultValue.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ChelseaPossessionQuestion (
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
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them.
     * Reordering either side shifts every later read onto the wrong field.
     */
    class Creator : Parcelable.Creator<ChelseaPossessionQuestion> {
        override fun createFromParcel(parcel: Parcel) = ChelseaPossessionQuestion(
                id = parcel.readInt(),
                type = parcel.readString(),
                image = parcel.readParcelable(ChelseaPossessionQuestion::class.java.classLoader),
                minimumValue = parcel.readInt(),
                maximumValue = parcel.readInt(),
                defaultValue = parcel.readInt()
        )
        override fun newArray(size: Int): Array<ChelseaPossessionQuestion?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ChelseaPossessionQuestion> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(type)
        // image may be null; writeParcelable records that, and readParcelable then returns null.
        dest.writeParcelable(image, flags)
        dest.writeInt(minimumValue)
        dest.writeInt(maximumValue)
        dest.writeInt(defaultValue)
    }

}
