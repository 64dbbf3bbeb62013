/*
 * Models an oEmbed link attachment, mapping snake_case JSON keys to properties through Moshi and
 * supplying the OEmbedAttachment properties. Parcel support writes every field in declaration
 * order. Strings go through writeString, which accepts null directly, while each nullable Int is
 * preceded by an int flag of 1 or 0. The private constructor reads fields back in exactly that
 * order, so adding, removing or reordering a property needs matching changes on both sides. The
 * nested TypeEnum gives the JSON value used for the type field.
 */
package io.swagger.client.model.livefyre

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

/**
 * The oEmbed Link attachment
 *
 * @param type Type
 * @param version Version
 * @param title Title for the resource
 * @param authorName Author name
 * @param authorUrl Author URL
 * @param providerName Provider name
 * @param providerUrl Provider URL
 * @param cacheAge cache age
 * @param thumbnailUrl Thumbnail URL
 * @param thumbnailWidth Thumbnail width
 * @param thumbnailHeight Thumbnail height
 * @param link Link
 */


data class Link (
  @Json(name = "type")
  override val type: String,

  @Json(name = "version")
  override val version: String,

  @Json(name = "title")
  override val title: String? = null,

  @Json(name = "author_name")
  override val authorName: String? = null,

  @Json(name = "author_url")
  override val authorUrl: String? = null,

  @Json(name = "provider_name")
  override val providerName: String? = null,

  @Json(name = "provider_url")
  override val providerUrl: String? = null,

  @Json(name = "cache_age")
  override val cacheAge: Int? = null,

  @Json(name = "thumbnail_url")
  override val thumbnailUrl: String? = null,

  @Json(name = "thumbnail_width")
  override val thumbnailWidth: Int? = null,

  @Json(name = "thumbnail_height")
  override val thumbnailHeight: Int? = null,

  @Json(name = "link")
  override val link: String? = null
):  OEmbedAttachment, Parcelable{

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flag:Int) {
        out.writeString(type)
        out.writeString(version)
        out.writeString(title)
        out.writeString(authorName)
        out.writeString(authorUrl)
        out.writeString(providerName)
        out.writeString(providerUrl)
        // Parcel has no nullable int, so a 1 flag followed by the value marks presence and a lone
        // 0 marks null. For example, a cacheAge of 3600 writes 1 then 3600, while null writes just
        // 0.
        if (cacheAge != null) {
            out.writeInt(1)
            out.writeInt(cacheAge)
        } else {
            out.writeInt(0)
        }
        out.writeString(thumbnailUrl)
        if (thumbnailWidth != null) {
            out.writeInt(1)
            out.writeInt(thumbnailWidth)
        } else {
            out.writeInt(0)
        }
        if (thumbnailHeight != null) {
            out.writeInt(1)
            out.writeInt(thumbnailHeight)
        } else {
            out.writeInt(0)
        }
        out.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Link> = object: Parcelable.Creator<Link> {
            override fun createFromParcel(parcel: Parcel) = Link(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Link?>(size)
        }
    }


    /**
     * type and version are asserted non-null with !!, so a parcel whose first two strings are null
     * throws a NullPointerException here instead of building a Link.
     */
    private constructor(parcel: Parcel): this(
            type = parcel.readString()!!,
            version = parcel.readString()!!,
            title = parcel.readString(),
            authorName = parcel.readString(),
            authorUrl = parcel.readString(),
            providerName = parcel.readString(),
            providerUrl = parcel.readString(),
            cacheAge = if (parcel.readInt() != 0) {
                // Runs only when the flag read just before was nonzero, and consumes the value int
                // that writeToParcel placed after the 1.
                parcel.readInt()
            } else {
                null
            },
            thumbnailUrl = parcel.readString(),
            thumbnailWidth = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            },
            thumbnailHeight = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            },
            link = parcel.readString()
    )

    /**
    * Values: LINK
    */
    enum class TypeEnum(val value: String) {
        @Json(name = "link")
        LINK("link");
        // toString returns the wire value, so LINK prints as "link" rather than as the constant
        // name.
        override fun toString() = value
    }

}
