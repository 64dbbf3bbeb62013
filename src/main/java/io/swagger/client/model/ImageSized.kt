/*
 * Holds an image with a size that Moshi reads from the JSON keys type, alt, animatable, url and
 * size, and makes it a Parcelable. The write path and the read path mirror each other field by
 * field, with the nested size written last.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ImageSized (

    @Json(name = "type")
    override val type: String,
    @Json(name = "alt")
    override val alt: String?,
    @Json(name = "animatable")
    override val animatable: Boolean?,
    @Json(name = "url")
    override val url: String,
    @Json(name = "size")
    val size: Size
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
        // Writes the size's fields inline, with no class name or null marker. The constructor must
        // therefore read them at this same position directly through Size.CREATOR.
        size.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageSized> = object : Parcelable.Creator<ImageSized> {
            override fun createFromParcel(parcel: Parcel): ImageSized {
                return ImageSized(parcel)
            }

            override fun newArray(size: Int): Array<ImageSized?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the fields in write order and decodes animatable from its flag pair. For example, a
     * single 0 gives null and ints 1 then 1 give true.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        Size.CREATOR.createFromParcel(parcel) as Size
    )
}
