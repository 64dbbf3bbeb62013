/*
 * A feed entry that Moshi maps from JSON and Android can send through a Parcel. writeToParcel and
 * CREATOR must keep type, operationId and url in the same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Feed(
  @Json(name = "type") override val type: String,
  @Json(name = "operationId") override val operationId: String,
  @Json(name = "url") override val url: String
): BaseFeed, Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(type)
    dest.writeString(operationId)
    dest.writeString(url)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Feed> = object : Parcelable.Creator<Feed> {
      // Each !! throws on a null string, which only a parcel written in a different layout can
      // produce.
      override fun createFromParcel(source: Parcel) =
        Feed(source.readString()!!, source.readString()!!, source.readString()!!)
      override fun newArray(size: Int) = arrayOfNulls<Feed>(size)
    }
  }
}
