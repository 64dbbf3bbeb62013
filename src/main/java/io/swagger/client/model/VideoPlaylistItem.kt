/*
 * Models one playlist entry whose fields are bound to JSON keys through Moshi, and lets it cross
 * Android Parcels. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel
 * reads them back in exactly that order, so the two must be changed together. Nested sources and
 * tracks are written by their own writeToParcel and rebuilt by their own CREATORs, inline in this
 * same parcel.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.math.BigDecimal

/**
 * The JSON key "cfc-video-type" maps to cfcVideoType, and "video_type" maps to videoType.
 */
data class VideoPlaylistItem(
  @Json(name = "mediaid")
  val mediaid: String,
  @Json(name = "title")
  val title: String,
  @Json(name = "description")
  val description: String?,
  @Json(name = "link")
  val link: String,
  @Json(name = "image")
  val image: String?,
  @Json(name = "duration")
  val duration: BigDecimal?,
  @Json(name = "pubdate")
  val pubdate: Int?,
  @Json(name = "sources")
  val sources: List<VideoPlaylistSource>,
  @Json(name = "tracks")
  val tracks: List<VideoPlaylistTrack>?,
  @Json(name = "cfc-video-type")
  val cfcVideoType: String?,
  @Json(name = "video_type")
  val videoType: String?
): Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(mediaid)
    dest.writeString(title)
    dest.writeString(description)
    dest.writeString(link)
    dest.writeString(image)
    // The BigDecimal goes through Java serialization, so a null duration is written and read back
    // without a separate flag.
    dest.writeSerializable(duration)
    // Nullable values are preceded by a presence flag: 1 when set, 0 when null
    if (pubdate != null) {
      dest.writeInt(1)
      dest.writeInt(pubdate)
    } else {
      dest.writeInt(0)
    }
    // The count comes before the entries, so two sources write the int 2 and then three strings
    // for each source.
    dest.writeInt(sources.size)
    sources.forEach {
      it.writeToParcel(dest, 0)
    }
    // The flag and the count are kept apart, so a null list (flag 0) stays distinct from an empty
    // list (flag 1, count 0).
    if (tracks != null) {
      dest.writeInt(1)
      dest.writeInt(tracks.size)
      tracks.forEach {
        it.writeToParcel(dest, 0)
      }
    } else {
      dest.writeInt(0)
    }
    dest.writeString(cfcVideoType)
    dest.writeString(videoType)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<VideoPlaylistItem> = object : Parcelable.Creator<VideoPlaylistItem> {
      override fun createFromParcel(source: Parcel): VideoPlaylistItem {
        val mediaid = source.readString()
        val title = source.readString()
        val description = source.readString()
        val link = source.readString()
        val image = source.readString()
        val duration = source.readSerializable() as BigDecimal?
        val pubdate = if(source.readInt() != 0) source.readInt() else null
        // This read must come right after the pubdate flag and value, mirroring the write order.
        val sourceCount = source.readInt()
        val sources = ArrayList<VideoPlaylistSource>(sourceCount)
        repeat(sourceCount) {
          sources.add(VideoPlaylistSource.CREATOR.createFromParcel(source))
        }
        // The flag is read first, and the count is read only when the flag is nonzero.
        val tracks = if(source.readInt() != 0) {
          val trackCount = source.readInt()
          ArrayList<VideoPlaylistTrack>(trackCount).also { list ->
            repeat(trackCount) {
              list.add(VideoPlaylistTrack.CREATOR.createFromParcel(source))
            }
          }
        } else {
          null
        }
        val cfcVideoType = source.readString()
        val videoType = source.readString()
        // Arguments follow the constructor's parameter order, not the read order, though here the
        // two coincide.
        return VideoPlaylistItem(mediaid, title, description, link, image, duration, pubdate, sources, tracks, cfcVideoType, videoType)
      }
      override fun newArray(size: Int): Array<VideoPlaylistItem?> {
        return arrayOfNulls(size)
      }

    }
  }

}
