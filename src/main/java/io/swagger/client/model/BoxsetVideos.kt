/*
 * Holds one boxset component whose properties Moshi maps from the named JSON fields, and lets
 * Android move it between components as a Parcel. writeToParcel and Creator.createFromParcel must
 * use the same field order: three strings, autoplay as 1 or 0, a video count followed by each
 * video, showVideoTitles as 1 or 0, then a presence flag and the optional personalization config.
 * If one side changes without the other, every later field is read from the wrong position.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class BoxsetVideos(
        @Json(name = "type") override val type: String,
        @Json(name = "title") val title: String,
        @Json(name = "contentPath") val contentPath: String,
        @Json(name = "autoplay") val autoplay: Boolean,
        @Json(name = "videos") val videos: List<BoxsetVideoItem>,
        @Json(name = "showVideoTitles") val showVideoTitles: Boolean,
        @Json(name = "personalizationConfig") val personalizationConfig: PersonalizationConfig?) : BaseComponent, Parcelable {
        companion object {
                @JvmField val CREATOR: Parcelable.Creator<BoxsetVideos> = Creator()
        }

        class Creator : Parcelable.Creator<BoxsetVideos> {
                override fun createFromParcel(source: Parcel): BoxsetVideos {
                        // The `!!` throws if the parcel holds a null string here, but the writer
                        // only writes these non-null properties.
                        val type = source.readString()!!
                        val title = source.readString()!!
                        val contentPath = source.readString()!!
                        val autoplay = source.readInt() != 0
                        // The count comes before the items, so three videos are read as the value
                        // 3 followed by three item payloads.
                        val videoCount = source.readInt()
                        val videos = ArrayList<BoxsetVideoItem>(videoCount)
                        repeat(videoCount) {
                                // Items are written with their own writeToParcel, which stores no
                                // class name, so they must be read through the item type's CREATOR
                                // and not through readParcelable.
                                videos.add(BoxsetVideoItem.CREATOR.createFromParcel(source) as BoxsetVideoItem)
                        }
                        val showVideoTitles = source.readInt() != 0
                        // A leading flag tells whether the config follows
                        val personalizationConfig = if (source.readInt() != 0)
                                creatorOf<PersonalizationConfig>().createFromParcel(source) as PersonalizationConfig
                        else null
                        return BoxsetVideos(type, title, contentPath, autoplay, videos, showVideoTitles, personalizationConfig)
                }

                /**
                 * Gives the framework an empty typed array to fill when it unparcels arrays of
                 * this type.
                 */
                override fun newArray(size: Int): Array<BoxsetVideos?> = arrayOfNulls(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(title)
                parcel.writeString(contentPath)
                parcel.writeInt((if (autoplay) 1 else 0))
                parcel.writeInt(videos.size)
                // Each item is flattened in place and matches the count written just before the
                // loop.
                videos.forEach { it.writeToParcel(parcel, 0) }
                parcel.writeInt((if (showVideoTitles) 1 else 0))
                // Writes 1 followed by the config, or 0 alone for null, which matches the flag
                // check in createFromParcel.
                if (personalizationConfig != null) {
                        parcel.writeInt(1)
                        personalizationConfig.writeToParcel(parcel, 0)
                } else parcel.writeInt(0)
        }
}
