/*
 * Holds five placeholder Image values, mapped from JSON keys through Moshi's @Json names, and
 * carries them between Android components as a Parcelable. The Parcel constructor reads the images
 * back in the order writeToParcel writes them, so the two must change together.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ChatConfigurationPlaceholderImages (

  @Json(name = "firstTeam")
  val firstTeam: Image,

  @Json(name = "womenTeam")
  val womenTeam: Image,

  @Json(name = "developmentSquadTeam")
  val developmentSquadTeam: Image,

  @Json(name = "supportersClub")
  val supportersClub: Image,

  @Json(name = "editorial")
  val editorial: Image
) : Parcelable {
  /**
   * Rebuilds an instance from a Parcel; each readParcelable call uses this class's class loader to
   * find the concrete Image class.
   */
  constructor(parcel: Parcel) : this(
          parcel.readParcelable<Image>(io.swagger.client.model.ChatConfigurationPlaceholderImages::class.java.classLoader),
          parcel.readParcelable<Image>(io.swagger.client.model.ChatConfigurationPlaceholderImages::class.java.classLoader),
          parcel.readParcelable<Image>(io.swagger.client.model.ChatConfigurationPlaceholderImages::class.java.classLoader),
          parcel.readParcelable<Image>(io.swagger.client.model.ChatConfigurationPlaceholderImages::class.java.classLoader),
          parcel.readParcelable<Image>(io.swagger.client.model.ChatConfigurationPlaceholderImages::class.java.classLoader)
  )

  /**
   * Writes the images in declaration order, matching the constructor's reads; reordering only one
   * side would put images into the wrong fields.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(firstTeam, flags)
    parcel.writeParcelable(womenTeam, flags)
    parcel.writeParcelable(developmentSquadTeam, flags)
    parcel.writeParcelable(supportersClub, flags)
    parcel.writeParcelable(editorial, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<ChatConfigurationPlaceholderImages> {
    override fun createFromParcel(parcel: Parcel): ChatConfigurationPlaceholderImages {
      return ChatConfigurationPlaceholderImages(parcel)
    }

    override fun newArray(size: Int): Array<ChatConfigurationPlaceholderImages?> {
      return arrayOfNulls(size)
    }
  }

}
