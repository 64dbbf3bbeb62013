/*
 * Holds the optional placeholder images for match centre chat, decoded by Moshi and parceled for
 * Android. In parcel form it is an int flag, followed by the images' fields only when the flag is
 * 1.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ResourcesMatchCentreChat (
        @Json(name = "placeholderImages")
        val placeholderImages: ResourcesMatchCentreChatPlaceholderImages?
): Parcelable {

    override fun describeContents(): Int {
        return 0
            }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (placeholderImages != null) {
            dest.writeInt(1)
            placeholderImages.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR: Parcelable.Creator<ResourcesMatchCentreChat> {
        override fun createFromParcel(parcel: Parcel): ResourcesMatchCentreChat {
            return ResourcesMatchCentreChat(
                    if (parcel.readInt() != 0) ResourcesMatchCentreChatPlaceholderImages.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ResourcesMatchCentreChat?> {
            return arrayOfNulls(size)
        }

    }
}
