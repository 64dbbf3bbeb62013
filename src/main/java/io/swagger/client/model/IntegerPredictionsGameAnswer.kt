/*
 * Holds a predictions game answer whose answer is an integer, which Moshi reads from the JSON keys
 * questionId, type and answer, and makes it a Parcelable.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class IntegerPredictionsGameAnswer (

    @Json(name = "questionId")
    override val questionId: Int,
    @Json(name = "type")
    override val type: String,
    @Json(name = "answer")
    val answer: Int
) : PredictionsGameAnswer, Parcelable{
    /**
     * Returns zero because none of the fields holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(questionId)
        dest.writeString(type)
        dest.writeInt(answer)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntegerPredictionsGameAnswer> = object : Parcelable.Creator<IntegerPredictionsGameAnswer> {
            override fun createFromParcel(parcel: Parcel): IntegerPredictionsGameAnswer {
                return IntegerPredictionsGameAnswer(parcel)
            }

            override fun newArray(size: Int): Array<IntegerPredictionsGameAnswer?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads questionId, type and answer in the order writeToParcel wrote them. Swapping the two
     * int reads would silently exchange questionId and answer.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt()
    )
}
