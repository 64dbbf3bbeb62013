/*
 * Pairs a language string with its OneSiteConfigurationOptions and makes the pair Parcelable. The
 * language is written first as a plain string, then the options are written by their own parcel
 * code. createFromParcel reads them back in that same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MultilangOneSiteConfiguration (

    @Json(name = "language")
    val language: kotlin.String,
    @Json(name = "configuration")
        val configuration: io.swagger.client.model.OneSiteConfigurationOptions
) : Parcelable
{
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The string must be written before the options, because the reader takes the string
            // first. Any other order would misread the parcel.
            parcel.writeString(language)
            configuration.writeToParcel(parcel, 0)
        }

    class Creator : Parcelable.Creator<MultilangOneSiteConfiguration> {
        override fun createFromParcel(parcel: Parcel) = MultilangOneSiteConfiguration(
                parcel.readString()!!,
            OneSiteConfigurationOptions.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int) = kotlin.arrayOfNulls<MultilangOneSiteConfiguration>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MultilangOneSiteConfiguration> = Creator()
    }
}
