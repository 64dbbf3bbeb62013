/*
 * Carries the nullable status and error code of a response as a GigyaResponse, and makes it
 * Parcelable by writing each code as a presence flag followed by its value.
 */
package co.ix.chelsea.auth.gigya.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SimpleGigyaResponse(
        override val statusCode: Int?,
        override val errorCode: Int?
) : GigyaResponse {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null code writes a single 0, while a set code writes 1 then the value; for example,
        // statusCode 200 gives 1, 200.
        if (statusCode != null) {
            parcel.writeInt(1)
            parcel.writeInt(statusCode ?: 0)
        } else {
            parcel.writeInt(0)
        }
        if (errorCode != null) {
            parcel.writeInt(1)
            parcel.writeInt(errorCode ?: 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SimpleGigyaResponse> {
            // Reads the flag and then the value for statusCode before errorCode, the order that
            // writeToParcel used.
            override fun createFromParcel(parcel: Parcel): SimpleGigyaResponse = SimpleGigyaResponse(
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null)

            override fun newArray(size: Int): Array<SimpleGigyaResponse?> = arrayOfNulls(size)
        }
    }
}
