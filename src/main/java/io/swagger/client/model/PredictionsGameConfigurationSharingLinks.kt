/*
 * Holds the sharing link strings for men and women. Moshi reads them from JSON, and Parcel stores
 * them as two plain strings in a fixed order, men first.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PredictionsGameConfigurationSharingLinks(
        @Json(name = "men")
        val men: String,
        @Json(name = "women")
        val women: String) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(men)
        parcel.writeString(women)
    }

    companion object CREATOR : Parcelable.Creator<PredictionsGameConfigurationSharingLinks> {
        override fun createFromParcel(parcel: Parcel): PredictionsGameConfigurationSharingLinks {
            return PredictionsGameConfigurationSharingLinks(parcel)
        }

        override fun newArray(size: Int): Array<PredictionsGameConfigurationSharingLinks?> {
            return arrayOfNulls(size)
        }
    }

}
