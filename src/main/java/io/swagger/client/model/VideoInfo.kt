package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

/**
 * Information about the video, as well as additional videos supplied in a playlist.
 * @param title title of the video
 * @param description optional description of the video
 * @param playlist The playlist of videos
 **/
data class VideoInfo(

    @Json(name = "title")
    val title: String,
    @Json(name = "description")
    val description: String?,
    @Json(name = "playlist")
    val playlist: List<VideoPlaylistItem>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The playlist is never null, so only its size comes before the items; createFromParcel reads
     * title, description, size and items in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeInt(playlist.size)
        for (item in playlist) {
            // Items are written inline without a class name and are read back with
            // VideoPlaylistItem.CREATOR.
            item.writeToParcel(dest, 0)
        }
    }

    class Creator : Parcelable.Creator<VideoInfo> {
        override fun createFromParcel(source: Parcel): VideoInfo {
            // The title was written from a non-null String.
            val title = source.readString()!!
            val description = source.readString()
            // A size of 0 reads back as an empty list, not null. A size of 3 is followed by three
            // items.
            val size = source.readInt()
            val playlist = ArrayList<VideoPlaylistItem>(size)
            repeat(size) {
                playlist.add(VideoPlaylistItem.CREATOR.createFromParcel(source))
            }
            return VideoInfo(title, description, playlist)
        }

        override fun newArray(size: Int): Array<VideoInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoInfo> = Creator()
    }
}
