/*
 * Describes one playable file of a playlist item, with an optional label. It is parceled as three
 * strings in a fixed order that VideoPlaylistItem writes and reads inline, so writeToParcel and
 * createFromParcel must stay in step.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class VideoPlaylistSource(
  @Json(name = "file")
  val file: String,
  @Json(name = "type")
  val type: String,
  @Json(name = "label")
  val label: String?
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(file)
    dest.writeString(type)
    dest.writeString(label)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VideoPlaylistSource> = object : Parcelable.Creator<VideoPlaylistSource> {
      override fun createFromParcel(source: Parcel): VideoPlaylistSource {
        // The reads repeat the writeToParcel order of file, type, label.
        val file = source.readString()
        val type = source.readString()
        val label = source.readString()
        return VideoPlaylistSource(file, type, label)
      }
      override fun newArray(size: Int): Array<VideoPlaylistSource?> {
        return arrayOfNulls(size)
      }

    }
  }

}
