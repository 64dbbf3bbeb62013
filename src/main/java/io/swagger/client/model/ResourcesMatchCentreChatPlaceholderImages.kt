/*
 * Holds three placeholder images, one each for firstTeam, women and developmentSquad, read from
 * JSON by Moshi through the @Json names and passed between Android components as a Parcelable.
 * writeToParcel writes the three Image values in field order, and CREATOR reads them back in that
 * same order, so the two must change together.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ResourcesMatchCentreChatPlaceholderImages(
        @Json(name = "firstTeam")
        val firstTeam: Image,

        @Json(name = "women")
        val women: Image,

        @Json(name = "developmentSquad")
        val developmentSquad: Image

) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(firstTeam, flags)
    dest.writeParcelable(women, flags)
    dest.writeParcelable(developmentSquad, flags)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ResourcesMatchCentreChatPlaceholderImages> = object : Parcelable.Creator<ResourcesMatchCentreChatPlaceholderImages> {
      override fun createFromParcel(source: Parcel): ResourcesMatchCentreChatPlaceholderImages {
        // Each Image is read with this class's class loader, in the same firstTeam, women,
        // developmentSquad order that writeToParcel used.
        return ResourcesMatchCentreChatPlaceholderImages(source.readParcelable<Image>(ResourcesMatchCentreChatPlaceholderImages::class.java.classLoader),
            source.readParcelable<Image>(ResourcesMatchCentreChatPlaceholderImages::class.java.classLoader),
            source.readParcelable<Image>(ResourcesMatchCentreChatPlaceholderImages::class.java.classLoader))
      }

      override fun newArray(size: Int): Array<ResourcesMatchCentreChatPlaceholderImages?> {
        return arrayOfNulls(size)
      }
    }
  }
}
