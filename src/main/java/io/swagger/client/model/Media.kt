/*
 * Describes a media block read from JSON by Moshi that may carry an image, a video and a caption,
 * and is Parcelable for Android. The image goes through writeParcelable with its class name. The
 * video is written inline after a 1-or-0 flag and read back with VideoCard.CREATOR, so the reader
 * must know its type in advance. Both methods must keep the order type, image, video, caption.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Media(

    @Json(name = "type")
    override val type: String,
    @Json(name = "image")
    val image: Image?,
    @Json(name = "video")
    val video: VideoCard?,
    @Json(name = "caption")
    val caption: String?
) : BaseComponent, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeParcelable(image, flags)
        if (video != null) {
            dest.writeInt(1)
            video.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(caption)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Media> = object : Parcelable.Creator<Media> {
            override fun createFromParcel(
                `in`: Parcel
            ): Media {
                return Media(
                    `in`.readString(),
                    `in`.readParcelable(Media::class.java.classLoader),
                    if (`in`.readInt() != 0) VideoCard.CREATOR.createFromParcel(`in`) else null,
                    `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<Media?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Possible values: <ul><li><code>image-component</code></li><li><code>video</code></li></ul>
     */

    enum class TypeEnum(val value: String) {
        @Json(name = "image-component")
        IMAGE_COMPONENT("image-component"),
        @Json(name = "video")
        VIDEO("video");

        /**
         * Yields the JSON wire string rather than the constant name, so VIDEO prints as video.
         */
        override fun toString(): String = value
    }

}
