/*
 * Wraps optional tweet metadata for a content item, filled from JSON by Moshi and parcelable for
 * Android.
 */
package io.swagger.client.model.livefyre

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class LivefyreContentAnnotations(
  @Json(name = "tweetMeta") val tweetMeta: LivefyreContentAnnotationsTweetMeta?
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // A presence int goes first so the reader knows whether tweet metadata follows. The metadata
    // is written inline with no class name and is read back directly through its CREATOR.
    if (tweetMeta != null) {
      parcel.writeInt(1)
      tweetMeta.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LivefyreContentAnnotations> = object : Parcelable.Creator<LivefyreContentAnnotations> {
      override fun createFromParcel(`in`: Parcel): LivefyreContentAnnotations {
        return LivefyreContentAnnotations(
          tweetMeta = if (`in`.readInt() != 0) LivefyreContentAnnotationsTweetMeta.CREATOR.createFromParcel(`in`) else null
        )
      }

      override fun newArray(size: Int): Array<LivefyreContentAnnotations?> {
        return arrayOfNulls(size)
      }

    }
  }

}
