/*
 * Carries the tweet id string of a content item, read from JSON by Moshi and sent through a Parcel
 * as a single string.
 */
package io.swagger.client.model.livefyre

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class LivefyreContentAnnotationsTweetMeta(
  @Json(name = "tweetIdStr") val tweetIdStr: String?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // No presence flag is needed here, because writeString and readString carry a null string
    // themselves.
    parcel.writeString(tweetIdStr)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LivefyreContentAnnotationsTweetMeta> = object : Parcelable.Creator<LivefyreContentAnnotationsTweetMeta> {
      override fun createFromParcel(`in`: Parcel): LivefyreContentAnnotationsTweetMeta {
        return LivefyreContentAnnotationsTweetMeta(tweetIdStr = `in`.readString())
      }

      override fun newArray(size: Int): Array<LivefyreContentAnnotationsTweetMeta?> {
        return arrayOfNulls(size)
      }

    }
  }

}
