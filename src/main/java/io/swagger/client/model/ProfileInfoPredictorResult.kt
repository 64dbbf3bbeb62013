/*
 * Holds one predictor result: an integer result, a match name and a match date. It is mapped from
 * JSON by Moshi and is parcelable. The date goes through Java serialization rather than a
 * primitive parcel write.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

data class ProfileInfoPredictorResult(@Json(name = "result") val result: Int,
                                      @Json(name = "matchName") val matchName: String,
                                      @Json(name = "matchDate") val matchDate: Timestamp) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(result)
        parcel.writeString(matchName)
        // The Timestamp is stored with Java serialization. readSerializable returns a plain
        // Serializable, which createFromParcel casts back to Timestamp.
        parcel.writeSerializable(matchDate)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProfileInfoPredictorResult> = object : Parcelable.Creator<ProfileInfoPredictorResult> {

            override fun createFromParcel(source: Parcel): ProfileInfoPredictorResult {
                return ProfileInfoPredictorResult(
                        source.readInt(),
                        source.readString(),
                        source.readSerializable() as Timestamp
                )
            }

            override fun newArray(size: Int): Array<ProfileInfoPredictorResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
