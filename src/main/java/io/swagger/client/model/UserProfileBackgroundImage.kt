/*
 * Pairs a title with an Image, mapped from the JSON keys title and image, and parcels the string
 * followed by the nested Image.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class UserProfileBackgroundImage (
        @Json(name = "title") val title: String,
        @Json(name = "image") val image: Image
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserProfileBackgroundImage> {
            override fun createFromParcel(parcel: Parcel) = UserProfileBackgroundImage(
                parcel.readString()!!,
                parcel.readParcelable<Image>(UserProfileBackgroundImage::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<UserProfileBackgroundImage>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(image, flags)
    }
}
