/*
 * Wraps a single integer code for a password reset, read from the JSON field "code" and passed
 * between Android components as a Parcelable whose only content is that int.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ResetUserPassword (
    @Json(name = "code")
    val code: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code);
    }

    companion object CREATOR: Parcelable.Creator<ResetUserPassword> {
        override fun createFromParcel(parcel: Parcel): ResetUserPassword {
            // Reads back the one int that writeToParcel wrote.
            return ResetUserPassword(parcel.readInt()
            )
        }
        override fun newArray(size: Int): Array<ResetUserPassword?> {
            return arrayOfNulls(size)
        }

    }

}
