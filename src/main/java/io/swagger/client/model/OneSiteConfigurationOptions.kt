/*
 * Holds a dev key, parsed from the JSON field devKey, and carries it through a Parcel as a single
 * string; writeToParcel and createFromParcel must stay in step.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * The OneSite settings of one language: the developer key its API calls send as devkey.
 */
data class OneSiteConfigurationOptions(
        @Json(name = "devKey") val devKey: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(devKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<OneSiteConfigurationOptions> {
            // The !! turns a null string in the parcel into a NullPointerException rather than an
            // object without a key.
            override fun createFromParcel(parcel: Parcel) = OneSiteConfigurationOptions(parcel.readString()!!)

            override fun newArray(size: Int): Array<OneSiteConfigurationOptions?> = arrayOfNulls(size)
        }
    }
}
