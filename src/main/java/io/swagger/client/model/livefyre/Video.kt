package io.swagger.client.model.livefyre

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class Video (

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

        @Json(name = "html")
        val html: String,

        @Json(name = "width")
        val width: Int,

        @Json(name = "height")
        val height: Int

) : OEmbedAttachment, Parcelable {
        /**
         * toString returns the wire value, so VIDEO prints as "video" rather than as the constant
         * name.
         */
        enum class TypeEnum(val value: String) {
                @Json(name = "video")
                VIDEO("video");
                override fun toString(): String {
                        return value
                        }
                }

        /**
         * Zero means no file descriptors are written into the parcel.
         */
        override fun describeContents() = 0

        // Nullable Int fields are written as a presence flag followed by the value
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                // The write order is the parcel format, so it must match the constructor reads in
                // CREATOR one for one.
                writeString(type)
                writeString(version)
                writeString(title)
                writeString(authorName)
                writeString(authorUrl)
                writeString(providerName)
                writeString(providerUrl)
                if (cacheAge != null) {
                        writeInt(1)
                        writeInt(cacheAge)
                } else {
                        // A zero flag has no value after it, so the reader returns null and moves
                        // straight on to the next field.
                        writeInt(0)
                }
                writeString(thumbnailUrl)
                if (thumbnailWidth != null) {
                        writeInt(1)
                        writeInt(thumbnailWidth)
                } else {
                        writeInt(0)
                }
                if (thumbnailHeight != null) {
                        writeInt(1)
                        writeInt(thumbnailHeight)
                } else {
                        writeInt(0)
                }
                writeString(link)
                writeString(html)
                writeInt(width)
                writeInt(height)
                }

        companion object {

                @JvmField
                val CREATOR: Parcelable.Creator<Video> = object : Parcelable.Creator<Video> {
                        override fun createFromParcel(source: Parcel): Video {
                                // Arguments are read in exactly the order writeToParcel writes
                                // them. Reordering either side shifts every later field. The "as
                                // String" casts throw if type, version or html read back as null.
                                return Video(
                                        source.readString() as String,
                                        source.readString() as String,
                                        source.readString(),
                                        source.readString(),
                                        source.readString(),
                                        source.readString(),
                                        source.readString(),
                                        if (source.readInt() != 0) source.readInt() else null,
                                        source.readString(),
                                        if (source.readInt() != 0) source.readInt() else null,
                                        if (source.readInt() != 0) source.readInt() else null,
                                        source.readString(),
                                        source.readString() as String,
                                        source.readInt(),
                                        source.readInt())
                                }

                        override fun newArray(size: Int): Array<Video?> {
                                return arrayOfNulls(size)
                                }

                        }
                }

        }
