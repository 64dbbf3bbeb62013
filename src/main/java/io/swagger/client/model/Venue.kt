/*
 * Describes a venue, an id, a name and an optional image, mapped from JSON by Moshi and parcelled
 * in the order id, name, image.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Venue(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "image") val image: Image?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeString(name)
            // A missing image is parcelled as null and read back as null, using Venue's class
            // loader to find the Image class.
            writeParcelable(image, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Venue> {
            override fun createFromParcel(source: Parcel) = Venue(
                id = source.readInt(),
                name = source.readString()!!,
                image = source.readParcelable(Venue::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<Venue>(size)
        }
    }
}
