/*
 * Carries a list of predictions, mapped by Moshi from the JSON key "predictions", and packs it
 * into a Parcel as a count followed by each element in turn; CREATOR reads the count and rebuilds
 * that many elements in the same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class SubmitPredictionsParameter (
    @Json(name = "predictions") val predictions: List<SubmitPredictionsParameterPredictions>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list writes only 0, and reading it back yields an empty list.
        parcel.writeInt(predictions.size)
        predictions.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubmitPredictionsParameter> {
            override fun createFromParcel(parcel: Parcel) = SubmitPredictionsParameter(
                parcel.readInt().let { size ->
                    ArrayList<SubmitPredictionsParameterPredictions>(size).apply {
                        repeat(size) {
                            this.add(SubmitPredictionsParameterPredictions.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<SubmitPredictionsParameter>(size)
        }
    }
}
