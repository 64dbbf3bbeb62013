/*
 * Configuration pair of an API key and an API domain, parsed by Moshi through the @Json names and
 * passed between Android components as a Parcelable.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * @param apiKey ключ от Гигьи
 * @param apiDomain домен
 */

data class GigyaConfiguration (

    @Json(name = "apiKey")
    val apiKey: kotlin.String, 

    @Json(name = "apiDomain")
    val apiDomain: kotlin.String
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(apiKey)
        writeString(apiDomain)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GigyaConfiguration> = object : Parcelable.Creator<GigyaConfiguration> {
            override fun createFromParcel(source: Parcel) = GigyaConfiguration(source)
            override fun newArray(size: Int) = arrayOfNulls<GigyaConfiguration>(size)
        }
    }

    /**
     * The two strings are read in write order, apiKey before apiDomain. Swapping the order on
     * either side exchanges the values without any error.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

}
