/*
 * Points earned for one question, with the question kind, the points and a title localization key,
 * read from JSON by Moshi. For a Parcel, the kind goes out as its enum constant name and is
 * rebuilt from that name, followed by the points and then the key.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PredictionsGameEarnedPointsQuestions(
        @Json(name = "kind")
        val kind: PredictionsGameQuestionKind,
        @Json(name = "points")
        val points: kotlin.Int,
        @Json(name = "titleLocalizationKey")
        val titleLocalizationKey: String) : Parcelable {
    /**
     * Reads kind, points and key in the same order as writeToParcel. enumValueOf throws
     * IllegalArgumentException when the stored name matches no constant of
     * PredictionsGameQuestionKind.
     */
    constructor(parcel: Parcel) : this(
            enumValueOf<PredictionsGameQuestionKind>(parcel.readString()!!),
            parcel.readInt(),
            parcel.readString()!!) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the constant's name rather than its ordinal means reordering the enum constants
        // leaves decoding unchanged, while renaming a constant breaks it.
        parcel.writeString(kind.name)
        parcel.writeInt(points)
        parcel.writeString(titleLocalizationKey)
    }

    companion object CREATOR : Parcelable.Creator<PredictionsGameEarnedPointsQuestions> {
        override fun createFromParcel(parcel: Parcel): PredictionsGameEarnedPointsQuestions {
            return PredictionsGameEarnedPointsQuestions(parcel)
        }

        override fun newArray(size: Int): Array<PredictionsGameEarnedPointsQuestions?> {
            return arrayOfNulls(size)
        }
    }

}
