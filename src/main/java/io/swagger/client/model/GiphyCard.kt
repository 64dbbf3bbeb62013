/*
 * Holds a GIPHY content card that Moshi fills from JSON through the @Json names, and lets it
 * travel between Android components as a Parcel. writeToParcel writes the fields in constructor
 * order, and CREATOR.createFromParcel reads them back in that same order, so the two must change
 * together. Nullable nested objects with no class info of their own are framed by an int flag, 1
 * when present and 0 when null.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

data class GiphyCard (

    @Json(name = "type")
    override val type: String,

    @Json(name = "id")
    override val id: String?,

    @Json(name = "personalizationConfig")
    override val personalizationConfig: PersonalizationConfig?,

    @Json(name = "title")
    override val title: String?,

    @Json(name = "description")
    override val description: String?,

    @Json(name = "contentType")
    override val contentType: String,

    @Json(name = "contentPath")
    override val contentPath: String?,

    @Json(name = "date")
    override val date: Timestamp,

    @Json(name = "targetUrl")
    override val targetUrl: String?,

    @Json(name = "image")
    override val image: Image?,

    @Json(name = "comments")
    override val comments: Comments?,

    @Json(name = "gifImage")
    val gifImage: Image, // GIF image

    @Json(name = "aspectRatio")
    val aspectRatio: Float

): ContentCard, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(type)
        writeString(id)
        // The flag comes before the nested object so the reader knows whether one follows; the
        // reader treats any nonzero value as present.
        if (personalizationConfig != null) {
            writeInt(1)
            personalizationConfig!!.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeString(title)
        writeString(description)
        writeString(contentType)
        writeString(contentPath)
        // The Timestamp goes in as a Serializable and is cast back on read, so this position must
        // hold a Timestamp.
        writeSerializable(date)
        writeString(targetUrl)
        // writeParcelable records the class itself, so image needs no presence flag.
        writeParcelable(image, flags)
        if (comments != null) {
            writeInt(1)
            comments.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeParcelable(gifImage, flags)
        writeFloat(aspectRatio)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<GiphyCard> {
            // Reads follow write order exactly; the !! reads mean a null type, contentType or
            // gifImage throws here.
            override fun createFromParcel(parcel: Parcel): GiphyCard = GiphyCard(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() != 0) creatorOf<PersonalizationConfig>().createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readSerializable() as Timestamp,
                parcel.readString(),
                parcel.readParcelable(GiphyCard::class.java.classLoader),
                if (parcel.readInt() != 0) Comments.CREATOR.createFromParcel(parcel) else null,
                parcel.readParcelable(GiphyCard::class.java.classLoader)!!,
                parcel.readFloat()
            )

            override fun newArray(size: Int): Array<GiphyCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
