package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Points earned by the user.
 *
 * @param questions points for each question
 * @param totalEarnedPoints total earned points
 */
data class PredictionsGameEarnedPoints(
        @Json(name = "questions")
        val questions: List<PredictionsGameEarnedPointsQuestions>,
        @Json(name = "totalEarnedPoints")
        val totalEarnedPoints: kotlin.Int) : Parcelable {
    // The questions are stored as a count followed by each entry.
    constructor(parcel: Parcel) : this(
            List(parcel.readInt()) { PredictionsGameEarnedPointsQuestions.CREATOR.createFromParcel(parcel) },
            parcel.readInt())

    /**
     * Layout: the size, then each question inline, then the total. The constructor reads in
     * exactly this order, so a new field must be added to both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // With two questions the parcel holds 2, two question records, then the total. An empty
        // list writes only 0 and reads back empty.
        parcel.writeInt(questions.size)
        for (question in questions) {
            question.writeToParcel(parcel, 0)
        }
        parcel.writeInt(totalEarnedPoints)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<io.swagger.client.model.PredictionsGameEarnedPoints> {
        override fun createFromParcel(parcel: Parcel): io.swagger.client.model.PredictionsGameEarnedPoints {
            return io.swagger.client.model.PredictionsGameEarnedPoints(parcel)
        }

        override fun newArray(size: Int): Array<PredictionsGameEarnedPoints?> {
            return arrayOfNulls(size)
        }
    }

}
