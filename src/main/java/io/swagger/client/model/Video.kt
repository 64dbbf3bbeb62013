/*
 * Models a video entry, a type string, a video card and an optional image, that fulfils BaseVideo,
 * is mapped from JSON by Moshi, and is parcelled as type, card, then image.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Video(
    @Json(name = "type") override val type: String,
    @Json(name = "video") override val video: VideoCard,
    @Json(name = "image") override val image: Image?
) : BaseVideo, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(type)
            // The card is written inline with no class header, so createFromParcel must call
            // VideoCard.CREATOR directly, not readParcelable.
            video.writeToParcel(dest, 0)
            writeParcelable(image, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Video> {
            override fun createFromParcel(source: Parcel) = Video(
                type = source.readString()!!,
                video = VideoCard.CREATOR.createFromParcel(source),
                image = source.readParcelable(Video::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<Video>(size)
        }
    }
}
