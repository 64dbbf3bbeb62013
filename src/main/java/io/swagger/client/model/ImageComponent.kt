/*
 * Holds an image component that Moshi reads from the JSON keys type, image and caption, and makes
 * it a Parcelable. writeToParcel and the private Parcel constructor must keep the same field
 * order, because the parcel stores no field names.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ImageComponent (

    @Json(name = "type")
    override val type: String,
    @Json(name = "image")
    val image: Image,
    @Json(name = "caption")
    val caption: String?
) : BaseComponent, Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // writeParcelable stores the image's class name ahead of its data, and readParcelable in
        // the constructor uses that name to rebuild it.
        dest.writeParcelable(image, flags)
        dest.writeString(caption)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageComponent> = object : Parcelable.Creator<ImageComponent> {
            override fun createFromParcel(parcel: Parcel): ImageComponent {
                return ImageComponent(parcel)
            }

            override fun newArray(size: Int): Array<ImageComponent?> {
                return arrayOfNulls(size)
            }
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(ImageComponent::class.java.classLoader),
        parcel.readString()
    )
}
