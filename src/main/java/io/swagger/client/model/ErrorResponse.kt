/*
 * Carries an error's code, message and optional field details from JSON and across Parcels,
 * writing and reading the three values in the same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ErrorResponse(
    @Json(name = "code") val code: Int,
    @Json(name = "message") val message: String,
    @Json(name = "fields") val fields: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.code)
        parcel.writeString(this.message)
        parcel.writeString(this.fields)
    }

    class Creator : Parcelable.Creator<ErrorResponse> {
        override fun createFromParcel(parcel: Parcel): ErrorResponse {
            // A null message read from the parcel becomes an empty string so the non-null property
            // can be built; fields stays nullable.
            return ErrorResponse(parcel.readInt(), parcel.readString() ?: "", parcel.readString())
        }

        override fun newArray(size: Int): Array<ErrorResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorResponse> = Creator()
    }
}
