/*
 * Carries a Google Maps item, a component type plus a map URL, read from JSON by Moshi and passed
 * between Android components as a Parcel, with the two strings written and read back in the same
 * order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Google Maps view item data.
 */
data class GoogleMap (

    @Json(name = "type")
    override val type: String,

    @Json(name = "url")
    val url: String

): BaseComponent, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(type)
        writeString(url)
    }

    /**
    * Type
    *
    * Values: GOOGLE_MAP
    */
    enum class TypeEnum(val value: String) {
        @Json(name = "google-map")
        GOOGLE_MAP("google-map");

        /**
         * Override [toString()] to return the serialized value instead of the enum variable name.
         */
        override fun toString(): String = value
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<GoogleMap> {
            // Both reads use !! because both properties are non-null, so a null at either position
            // throws.
            override fun createFromParcel(parcel: Parcel): GoogleMap = GoogleMap(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<GoogleMap?> {
                return arrayOfNulls(size)
            }
        }
    }
}
