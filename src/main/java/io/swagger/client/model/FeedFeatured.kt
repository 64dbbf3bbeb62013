/*
 * A feed entry with an optional pinned news card. It is parcelled as three strings, then a
 * presence flag, then the card only when present, and reading follows that same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class FeedFeatured(
  @Json(name = "type") override val type: String,
  @Json(name = "operationId") override val operationId: String,
  @Json(name = "url") override val url: String,
  @Json(name = "pinned") val pinned: NewsCard?
): BaseFeed, Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(type)
    dest.writeString(operationId)
    dest.writeString(url)
    // A 0 flag marks a null card, so the reader skips the card's fields.
    if (pinned == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The card's fields follow the flag directly in this parcel, where NewsCard.CREATOR reads
      // them back.
      pinned.writeToParcel(dest, 0)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<FeedFeatured> = object : Parcelable.Creator<FeedFeatured> {
      override fun createFromParcel(source: Parcel) =
        FeedFeatured(
          source.readString()!!,
          source.readString()!!,
          source.readString()!!,
          // a non-zero flag precedes a written pinned card
          if (source.readInt() != 0) NewsCard.CREATOR.createFromParcel(source) as NewsCard else null
        )
      override fun newArray(size: Int) = arrayOfNulls<FeedFeatured>(size)
    }
  }
}
