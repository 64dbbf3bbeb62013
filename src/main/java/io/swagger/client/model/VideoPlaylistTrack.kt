/*
 * Describes one track file of a playlist item, with a kind and an optional label. It is parceled
 * as three strings that VideoPlaylistItem writes and reads inline after its sources, so both
 * methods here must keep the same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class VideoPlaylistTrack(
  @Json(name = "file")
  val file: String,
  @Json(name = "kind")
  val kind: String,
  @Json(name = "label")
  val label: String?
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(file)
    dest.writeString(kind)
    dest.writeString(label)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VideoPlaylistTrack> = object : Parcelable.Creator<VideoPlaylistTrack> {
      override fun createFromParcel(source: Parcel): VideoPlaylistTrack {
        // The reads repeat the writeToParcel order of file, kind, label.
        val file = source.readString()
        val kind = source.readString()
        val label = source.readString()
        return VideoPlaylistTrack(file, kind, label)
      }
      override fun newArray(size: Int): Array<VideoPlaylistTrack?> {
        return arrayOfNulls(size)
      }

    }
  }

}
