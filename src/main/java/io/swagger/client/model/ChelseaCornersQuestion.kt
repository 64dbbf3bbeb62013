/*
 * Holds a prediction question answered with a whole number picked between a minimum and a maximum,
 * with a default preselected; Moshi fills each field from the JSON key given in its @Json name.
 * writeToParcel appends the fields in one fixed order, and CREATOR reads them back by position in
 * that same order, so the two must always change together.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ChelseaCornersQuestion(@Json(name = "id") override val id: Int, @Json(name = "type") override val type: String
  , @Json(name = "image") override val image: Image?
  /* Minimum value available for selection. */
  , @Json(name = "minimumValue") val minimumValue: Int
  /* Maximum value available for selection. */
  , @Json(name = "maximumValue") val maximumValue: Int
  /* The default value for selection. */
  , @Json(name = "defaultValue") val defaultValue: Int) : MatchDayPredictorGameQuestion, Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(type)
            writeParcelable(image, flags)
            // All three bounds are Int, so swapping two writes raises no error: writing max 20
            // before min 0 would read back as minimum 20 and maximum 0.
            writeInt(minimumValue)
            writeInt(maximumValue)
            writeInt(defaultValue)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChelseaCornersQuestion> = object : Parcelable.Creator<ChelseaCornersQuestion> {
            override fun createFromParcel(source: Parcel) = ChelseaCornersQuestion(
                source.readInt(),
                source.readString(),
                source.readParcelable(ChelseaCornersQuestion::class.java.classLoader),
                source.readInt(),
                source.readInt(),
                source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<ChelseaCornersQuestion>(size)
        }
    }
}
