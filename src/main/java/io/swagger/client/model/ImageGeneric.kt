/*
 * Holds a generic image that Moshi reads from the JSON keys type, alt, animatable and url, and
 * makes it a Parcelable. writeToParcel writes type, then alt, then the animatable flag pair, then
 * url, and the private Parcel constructor must read them back in that same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ImageGeneric (

    @Json(name = "type")
    override val type: String,
    @Json(name = "alt")
    override val alt: String?,
    @Json(name = "animatable")
    override val animatable: Boolean?,
    @Json(name = "url")
    override val url: String
) : BaseImageGeneric, Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(alt)
        // presence flag, followed by the value only when present
        if (animatable != null) {
            dest.writeInt(1)
            dest.writeInt(if (animatable) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageGeneric> = object : Parcelable.Creator<ImageGeneric> {
            override fun createFromParcel(parcel: Parcel): ImageGeneric {
                return ImageGeneric(parcel)
            }

            override fun newArray(size: Int): Array<ImageGeneric?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the presence flag first and reads a second int as the value only when the flag is
     * nonzero. So ints 1 then 0 give false, and a single 0 gives null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString()
    )
}
