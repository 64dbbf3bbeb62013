/*
 * Holds a prediction question answered with a whole number from a range that has a minimum, a
 * middle and a maximum value, plus a default; Moshi maps JSON keys by the @Json names. The parcel
 * carries seven values in a fixed order, and createFromParcel must read them back positionally in
 * exactly that order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ChelseaFirstGoalTimeQuestion(@Json(name = "id") override val id: Int, @Json(name = "type") override val type: String
  , @Json(name = "image") override val image: Image?
  /* Minimum value available for selection. */
  , @Json(name = "minimumValue") val minimumValue: Int
  /* The middle value available for selection. */
  , @Json(name = "middleValue") val middleValue: Int
  /* Maximum value available for selection. */
  , @Json(name = "maximumValue") val maximumValue: Int
  /* The default value for selection. */
  , @Json(name = "defaultValue") val defaultValue: Int) : MatchDayPredictorGameQuestion, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(type)
            writeParcelable(image, flags)
            writeInt(minimumValue)
            // middleValue sits between minimumValue and maximumValue, so the four trailing reads
            // map to min, middle, max and default. Removing this write without removing a matching
            // readInt would shift every later value by one field.
            writeInt(middleValue)
            writeInt(maximumValue)
            writeInt(defaultValue)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChelseaFirstGoalTimeQuestion> = object : Parcelable.Creator<ChelseaFirstGoalTimeQuestion> {
            override fun createFromParcel(source: Parcel) = ChelseaFirstGoalTimeQuestion(
                source.readInt(),
                source.readString(),
                source.readParcelable(ChelseaFirstGoalTimeQuestion::class.java.classLoader),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<ChelseaFirstGoalTimeQuestion>(size)
        }
    }
}
