/*
 * Holds a predictor's standing: a position plus two ProfileInfoPredictorResult values, bestScore
 * and bestFinish. Both nested results are written inline one after the other, with no class name
 * or presence flag, so both must be non-null. They are read back in the same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ProfileInfoPredictorStats(@Json(name = "position") val position: Int,
                                     @Json(name = "bestScore") val bestScore: ProfileInfoPredictorResult,
                                     @Json(name = "bestFinish") val bestFinish: ProfileInfoPredictorResult) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        // Calling writeToParcel directly stores no type header, so the reader calls
        // ProfileInfoPredictorResult.CREATOR twice in this exact order.
        bestScore.writeToParcel(parcel, 0)
        bestFinish.writeToParcel(parcel, 0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProfileInfoPredictorStats> = object : Parcelable.Creator<ProfileInfoPredictorStats> {

            override fun createFromParcel(source: Parcel): ProfileInfoPredictorStats {
                return ProfileInfoPredictorStats(
                        source.readInt(),
                        ProfileInfoPredictorResult.CREATOR.createFromParcel(source),
                        ProfileInfoPredictorResult.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<ProfileInfoPredictorStats?> {
                return arrayOfNulls(size)
            }
        }
    }
}
