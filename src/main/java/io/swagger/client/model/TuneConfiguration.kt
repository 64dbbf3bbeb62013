/*
 * Holds a share URL that Moshi parses from JSON and that is passed through Android parcels as a
 * single string.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * TuneApi configuration params
 *
 * @param shareUrl share url
*/
data class TuneConfiguration (
    /* share url */
    @Json(name = "shareUrl")
    val shareUrl: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(shareUrl)
    }

    companion object {
        @JvmField val CREATOR = object: Parcelable.Creator<TuneConfiguration> {
            override fun newArray(size: Int): Array<TuneConfiguration?> = arrayOfNulls(size)

            // Reads back the one string written by writeToParcel, and a null throws because
            // shareUrl is non-nullable.
            override fun createFromParcel(parcel: Parcel): TuneConfiguration = TuneConfiguration(
                    parcel.readString()!!
            )
        }
    }
}
