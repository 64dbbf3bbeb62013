/*
 * Describes a photo attachment in oEmbed form: the shared OEmbedAttachment fields plus the image
 * url, width and height, which Moshi reads from JSON under the snake_case names in the
 * annotations. writeToParcel flattens every field in constructor order, and Creator rebuilds the
 * object by reading that same sequence back, so any field that is added, removed or reordered must
 * be changed in both places.
 */
package io.swagger.client.model.livefyre

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Photo (
        @Json(name = "type")
        override val type: String,
        @Json(name = "version")
        override val version: String,
        @Json(name = "title")
        override val title: String?,
        @Json(name = "author_name")
        override val authorName: String?,
        @Json(name = "author_url")
        override val authorUrl: String?,
        @Json(name = "provider_name")
        override val providerName: String?,
        @Json(name = "provider_url")
        override val providerUrl: String?,
        @Json(name = "cache_age")
        override val cacheAge: Int?,
        @Json(name = "thumbnail_url")
        override val thumbnailUrl: String?,
        @Json(name = "thumbnail_width")
        override val thumbnailWidth: Int?,
        @Json(name = "thumbnail_height")
        override val thumbnailHeight: Int?,
        @Json(name = "link")
        override val link: String?,
        @Json(name = "url")
        val url: String,
        @Json(name = "width")
        val width: Int,
        @Json(name = "height")
        val height: Int
) : OEmbedAttachment, Parcelable {
        /**
         * Possible values: <ul><li><tt>"photo"</tt></li></ul>
         */
        enum class TypeEnum(val value: String) {
                /**
                 * Moshi reads and writes this constant as the string "photo", and toString returns
                 * that same text.
                 */
                @Json(name = "photo")
                PHOTO("photo");

                override fun toString(): String {
                        return value
                }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(version)
                parcel.writeString(title)
                parcel.writeString(authorName)
                parcel.writeString(authorUrl)
                parcel.writeString(providerName)
                parcel.writeString(providerUrl)
                // Nullable ints are written as a presence flag followed by the value
                if (cacheAge != null) {
                        // For example, a cacheAge of 3600 writes 1 and then 3600, while null
                        // writes only 0, so the reader must check the flag before it reads a
                        // value.
                        parcel.writeInt(1)
                        parcel.writeInt(cacheAge)
                } else {
                        parcel.writeInt(0)
                }
                parcel.writeString(thumbnailUrl)
                if (thumbnailWidth != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(thumbnailWidth)
                } else {
                        parcel.writeInt(0)
                }
                if (thumbnailHeight != null) {
                        parcel.writeInt(1)
                        parcel.writeInt(thumbnailHeight)
                } else {
                        parcel.writeInt(0)
                }
                // The url is non-null, and width and height are plain ints, so these last three
                // are written without flags.
                parcel.writeString(link)
                parcel.writeString(url)
                parcel.writeInt(width)
                parcel.writeInt(height)
        }

        class Creator : Parcelable.Creator<Photo> {

                override fun createFromParcel(parcel: Parcel): Photo {
                        // Kotlin evaluates the arguments left to right, which keeps each read in
                        // line with the write order. Each nullable int reads its flag and reads a
                        // second int only when the flag is non-zero. The !! on type, version and
                        // url throws if the parcel holds null at those positions.
                        return Photo(parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if(parcel.readInt() != 0) parcel.readInt() else null, parcel.readString(), if(parcel.readInt() != 0) parcel.readInt() else null, if(parcel.readInt() != 0) parcel.readInt() else null, parcel.readString(), parcel.readString()!!, parcel.readInt(),parcel.readInt()
                                )
                }

                override fun newArray(size: Int): Array<Photo?> {
                        return arrayOfNulls(size)
                }
        }

        companion object {
                /**
                 * JvmField exposes CREATOR as a static field on Photo, which is where the Android
                 * parcel code looks it up.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<Photo> = Creator()
        }
}
