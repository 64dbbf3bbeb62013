/*
 * Carries the heroImage string of the predictions game, mapped from JSON by Moshi and made
 * Parcelable by writing and reading that single string.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ResourcesPredictionsGame(
        @Json(name = "heroImage")
        val heroImage: String

) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(heroImage)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ResourcesPredictionsGame> = object : Parcelable.Creator<ResourcesPredictionsGame> {
      override fun createFromParcel(source: Parcel): ResourcesPredictionsGame {
        // The single string written by writeToParcel becomes heroImage.
        return ResourcesPredictionsGame(source.readString())
      }

      override fun newArray(size: Int): Array<ResourcesPredictionsGame?> {
        return arrayOfNulls(size)
      }
    }
  }
}
