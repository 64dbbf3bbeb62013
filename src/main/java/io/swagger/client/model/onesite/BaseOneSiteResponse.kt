/*
 * Carries the message and code returned by the OneSite API, mapped from JSON by Moshi's field
 * names, and can be passed between Android components as a Parcelable.
 */
package io.swagger.client.model.onesite

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Base response object from OneSite API
 */
data class BaseOneSiteResponse(
		@Json(name = "message")
		val message: String,
		@Json(name = "code")
		val code: Int) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them, and turns a null message
     * into an empty string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeInt(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseOneSiteResponse> {
        override fun createFromParcel(parcel: Parcel): BaseOneSiteResponse {
            return BaseOneSiteResponse(parcel)
        }

        override fun newArray(size: Int): Array<BaseOneSiteResponse?> {
            return arrayOfNulls(size)
        }
    }
}
