/*
 * Pairs a question id with a predicted value mapped from JSON by Moshi and writes both to a Parcel
 * as two ints.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class SubmitPredictionsParameterPredictions (
    @Json(name = "questionId") val questionId: Int,
    @Json(name = "prediction") val prediction: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(questionId)
        parcel.writeInt(prediction)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubmitPredictionsParameterPredictions> {
            // Arguments run left to right, so the first readInt fills questionId and the second
            // fills prediction, mirroring writeToParcel; swapping either side exchanges the values
            // silently.
            override fun createFromParcel(parcel: Parcel) = SubmitPredictionsParameterPredictions(
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<SubmitPredictionsParameterPredictions>(size)
        }
    }
}
