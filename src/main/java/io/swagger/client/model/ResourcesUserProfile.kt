/*
 * Groups a profile photo placeholder string and a default background Image, both mapped from JSON
 * by Moshi. The Parcelable form writes the string first and then the Image, and CREATOR reads them
 * back in that order with this class's class loader.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ResourcesUserProfile(
        @Json(name = "photoPlaceholder")
        val photoPlaceholder: String,

        @Json(name = "defaultBackgroundImage")
        val defaultBackgroundImage: Image

) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(photoPlaceholder)
    dest.writeParcelable(defaultBackgroundImage, flags)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ResourcesUserProfile> = object : Parcelable.Creator<ResourcesUserProfile> {
      override fun createFromParcel(source: Parcel): ResourcesUserProfile {
        // The field order here must mirror writeToParcel: the string first, then the Image.
        return ResourcesUserProfile(source.readString(),
            source.readParcelable<Image>(ResourcesUserProfile::class.java.classLoader))
      }

      override fun newArray(size: Int): Array<ResourcesUserProfile?> {
        return arrayOfNulls(size)
      }
    }
  }
}
