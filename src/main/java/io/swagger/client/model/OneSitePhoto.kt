/*
 * Holds one photo record that Moshi decodes from JSON using the snake_case keys, and lets Android
 * pass it through a Parcel. writeToParcel and createFromParcel must handle the fields in the same
 * order and with the same presence flags, or later values are misread.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class OneSitePhoto(
    @Json(name = "photo_id") val photoId: String?,
    @Json(name = "photo_url") val photoUrl: String?,
    @Json(name = "thumb_url") val thumbUrl: String?,
    @Json(name = "width") val width: Float?,
    @Json(name = "height") val height: Float?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoId)
        parcel.writeString(photoUrl)
        parcel.writeString(thumbUrl)
        // Nullable floats are written as a presence flag followed by the value
        width?.let { parcel.writeInt(1); parcel.writeFloat(it) } ?: parcel.writeInt(0)
        height?.let { parcel.writeInt(1); parcel.writeFloat(it) } ?: parcel.writeInt(0)
    }

    /**
     * Returns 0 because the flattened data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OneSitePhoto> {
        /**
         * Reads the fields back in write order; for each float, a flag of 0 means null, so a photo
         * written with width 640f and no height reads back as width 640f and height null.
         */
        override fun createFromParcel(parcel: Parcel): OneSitePhoto {
            return OneSitePhoto(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                if (parcel.readInt() != 0) parcel.readFloat() else null
            )
        }

        override fun newArray(size: Int): Array<OneSitePhoto?> {
            return arrayOfNulls(size)
        }
    }
}
