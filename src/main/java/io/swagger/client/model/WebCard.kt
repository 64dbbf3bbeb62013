/*
 * Holds a web content card that Moshi maps from JSON by its @Json keys and that Android can pass
 * between components as a Parcelable. writeToParcel and createFromParcel share one fixed field
 * order. Strings, including nullable ones, are written directly. personalizationConfig and
 * comments each carry a leading 1 or 0 presence int, and external uses the same flag followed by
 * its value. The timestamp travels as a Serializable and the image as a Parcelable.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class WebCard (
    @Json(name = "type")
    override val type: kotlin.String,

    @Json(name = "id")
    override val id: kotlin.String?,

    @Json(name = "personalizationConfig")
    override val personalizationConfig: PersonalizationConfig?,

    @Json(name = "title")
    override val title: kotlin.String?,

    @Json(name = "description")
    override val description: kotlin.String?,

    @Json(name = "contentType")
    override val contentType: kotlin.String,

    @Json(name = "contentPath")
    override val contentPath: kotlin.String?,

    @Json(name = "date")
    override val date: java.sql.Timestamp,

    @Json(name = "targetUrl")
    override val targetUrl: kotlin.String?,

    @Json(name = "image")
    override val image: Image?,

    @Json(name = "comments")
    override val comments: Comments?,

    @Json(name = "external")
        val external: kotlin.Boolean?
) : ContentCard, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "WebCard(type=$type, " +
        "id=$id, " +
        "personalizationConfig=$personalizationConfig, " +
        "title=$title, " +
        "description=$description, " +
        "contentType=$contentType, " +
        "contentPath=$contentPath, " +
        "date=$date, " +
        "targetUrl=$targetUrl, " +
        "image=$image, " +
        "comments=$comments, " +
        "external=$external)"
    }

    /**
     * createFromParcel consumes these values in exactly this order, so a new field has to be
     * written and read at the same position or every later read is misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(type)
        writeString(id)
        if (personalizationConfig != null) {
            writeInt(1)
            personalizationConfig.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        writeString(title)
        writeString(description)
        writeString(contentType)
        writeString(contentPath)
        // This uses Java serialization, and the reader casts the result back to
        // java.sql.Timestamp.
        writeSerializable(date)
        writeString(targetUrl)
        // writeParcelable also records the class, so readParcelable with this class's loader can
        // rebuild the Image, or return null when none was written.
        writeParcelable(image, flags)
        if (comments != null) {
            writeInt(1)
            comments.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        // For example, external = false writes 1 then 0, while null writes a single 0.
        external?.let { writeInt(1) ; writeInt(if (it) 1 else 0) } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WebCard> = object : Parcelable.Creator<WebCard> {
            override fun createFromParcel(parcel: Parcel): WebCard = with(parcel) {
                WebCard(
                    type = readString(),
                    id = readString(),
                    personalizationConfig = if(readInt() != 0) creatorOf<PersonalizationConfig>().createFromParcel(parcel) else null,
                    title = readString(),
                    description = readString(),
                    contentType = readString(),
                    contentPath = readString(),
                    date = readSerializable() as java.sql.Timestamp,
                    targetUrl = readString(),
                    image = readParcelable(WebCard::class.java.classLoader),
                    comments = if(readInt() != 0) Comments.CREATOR.createFromParcel(parcel) else null,
                    external = if(readInt() != 0) readInt() != 0 else null
                )
            }

            @Suppress("UNCHECKED_CAST")
            override fun newArray(size: Int): Array<WebCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
