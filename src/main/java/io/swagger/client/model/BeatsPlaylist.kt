/*
 * Holds a component made of a type string and a playlist ID, which Moshi maps from JSON and
 * Android passes through a Parcel. The two strings are written and read back in the same order.
 * TypeEnum lists "beats-playlist" as the only type value, but the type property is a plain String
 * and nothing here checks it against that enum.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

/**
* Simple component
* @param type Type of component
* @param playlistId 
*/
data class BeatsPlaylist (
        @Json(name = "type")
        override val type: String,
        @Json(name = "playlistId")
        val playlistId: String
)
: BaseComponent,
        Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Type goes first and playlistId second; createFromParcel reads them in this order, and
        // swapping either side would exchange the two values.
        dest.writeString(type)
        dest.writeString(playlistId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BeatsPlaylist> = object : Parcelable.Creator<BeatsPlaylist> {
            override fun createFromParcel(source: Parcel): BeatsPlaylist {
                return BeatsPlaylist(
                        source.readString(),
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<BeatsPlaylist?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
    * Type of component
    * Values: BEATS_PLAYLIST
    */

    enum class TypeEnum(val value: String)  {
        /**
         * The Json name lets Moshi map the string "beats-playlist" to this constant.
         */
        @Json(name = "beats-playlist") BEATS_PLAYLIST("beats-playlist");

        /**
         * Returns the JSON string rather than the constant name, so BEATS_PLAYLIST prints as
         * "beats-playlist".
         */
        override fun toString(): String {
            return value.toString()
        }
    }
}
