/*
 * Holds a prediction question answered with a whole-number count picked between a minimum and a
 * maximum, with a default preselected; JSON keys map through the @Json names. Values go into the
 * parcel in declaration order, and CREATOR reads them back by position, so any added or reordered
 * field must change in both places.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ChelseaOverallShotsCountQuestion(@Json(name = "id") override val id: Int, @Json(name = "type") override val type: String
  , @Json(name = "image") override val image: Image?
  /* Minimum value available for selection. */
  , @Json(name = "minimumValue") val minimumValue: Int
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
            // A null image round-trips as null, and it is read back with this class's class
            // loader.
            writeParcelable(image, flags)
            writeInt(minimumValue)
            writeInt(maximumValue)
            // defaultValue is written last, so it matches the third readInt that follows the
            // image.
            writeInt(defaultValue)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChelseaOverallShotsCountQuestion> = object : Parcelable.Creator<ChelseaOverallShotsCountQuestion> {
            override fun createFromParcel(source: Parcel) = ChelseaOverallShotsCountQuestion(
                source.readInt(),
                source.readString(),
                source.readParcelable(ChelseaOverallShotsCountQuestion::class.java.classLoader),
                source.readInt(),
                source.readInt(),
                source.readInt()
            )

            // Returns an all-null array of the requested size, used by Parcel when it reads arrays
            // of this type.
            override fun newArray(size: Int) = arrayOfNulls<ChelseaOverallShotsCountQuestion>(size)
        }
    }
}
