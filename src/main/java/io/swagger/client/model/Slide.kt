/*
 * A slide model that implements BaseSlide, is mapped from JSON by its @Json names and is passed
 * between Android components as a Parcelable. writeToParcel writes the fields in declaration
 * order, and CREATOR.createFromParcel reads them back in that same order to rebuild the slide.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Slide (

    @Json(name = "type")
    override val type: String,

    @Json(name = "image")
    override val image: Image,

    @Json(name = "alt")
    override val alt: String?,

    @Json(name = "url")
    override val url: String?,

    @Json(name = "title")
    override val title: String?,

    @Json(name = "headingTitle")
    override val headingTitle: String?
) : BaseSlide, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // writeParcelable stores the image's class along with its data, and createFromParcel reads
        // it back through Slide's class loader.
        dest.writeParcelable(image, flags)
        dest.writeString(alt)
        dest.writeString(url)
        dest.writeString(title)
        dest.writeString(headingTitle)

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Slide> {
            override fun createFromParcel(source: Parcel): Slide {
                // Only type and image are cast to non-null here, so a missing value in either
                // throws, while alt, url, title and headingTitle may come back null.
                return Slide(
                    source.readString() as String,
                    source.readParcelable<Image>(Slide::class.java.classLoader) as Image,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<out Slide?> {
                return arrayOfNulls(size)
            }
        }
    }
}
