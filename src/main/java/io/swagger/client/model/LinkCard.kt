/*
 * Holds a card that links to content, with Moshi mapping each property from the JSON key of the
 * same name, and copies it to and from an Android Parcel. A Parcel stores no field names, so
 * writeToParcel and Creator.createFromParcel must handle the thirteen fields in exactly the same
 * order, with matching marker ints. ContentTypeEnum supplies the JSON strings for contentType.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

data class LinkCard(
    @Json(name="type")
    override val type: String,
    @Json(name="id")
    override val id: String?,
    @Json(name="personalizationConfig")
    override val personalizationConfig: PersonalizationConfig?,
    @Json(name="title")
    val title: String?,
    @Json(name="description")
    val description: String?,
    @Json(name="image")
    val image: Image,
    @Json(name="targetUrl")
    val targetUrl: String?,
    @Json(name="comments")
    val comments: Comments?,
    @Json(name="date")
    val date: Timestamp,
    @Json(name="contentType")
    val contentType: LinkCard.ContentTypeEnum?,
    @Json(name="contentId")
    val contentId: String?,
    @Json(name="isImageMargined")
    val isImageMargined: Boolean,
    @Json(name="isExternalLink")
    val isExternalLink: Boolean) : Card,
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type)
        // Nullable plain strings such as id need no marker, because Parcel's writeString and
        // readString carry null themselves.
        dest.writeString(this.id)
        // Nullable values are preceded by a 1/0 presence marker
        if (this.personalizationConfig != null) {
            dest.writeInt(1)
            // The nested object writes its fields inline after the marker, with no class name. The
            // reader therefore rebuilds it with a creator for that exact type rather than
            // readParcelable.
            this.personalizationConfig.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.title)
        dest.writeString(this.description)
        // writeParcelable, by contrast, records image's class name, so the reader must supply a
        // class loader, taken here from LinkCard's class.
        dest.writeParcelable(this.image, flags)
        dest.writeString(this.targetUrl)
        if (this.comments != null) {
            dest.writeInt(1)
            this.comments.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        // Timestamp goes through Java serialization and is cast back after readSerializable.
        dest.writeSerializable(this.date)
        if (this.contentType != null) {
            dest.writeInt(1)
            // Writes the constant name, for example LIVESTREAM rather than livestream, since the
            // reader uses valueOf.
            dest.writeString(this.contentType.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.contentId)
        // Booleans travel as ints, and the reader treats any non-zero int as true.
        dest.writeInt(if (this.isImageMargined) 1 else 0)
        dest.writeInt(if (this.isExternalLink) 1 else 0)
    }

    class Creator : Parcelable.Creator<LinkCard> {
        override fun createFromParcel(parcel: Parcel): LinkCard {
            return LinkCard (
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else creatorOf<PersonalizationConfig>().createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(LinkCard::class.java.classLoader),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Comments.CREATOR.createFromParcel(parcel),
            parcel.readSerializable() as Timestamp,
            if (parcel.readInt() == 0) null else ContentTypeEnum.valueOf(parcel.readString()),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<LinkCard?> {
            return arrayOfNulls(size)
        }
    }

    enum class ContentTypeEnum(val value: String) {
        @Json(name="motm")
        MOTM("motm"),
        @Json(name="poll")
        POLL("poll"),
        @Json(name="bracket")
        BRACKET("bracket"),
        @Json(name="socialstories")
        SOCIALSTORIES("socialstories"),
        @Json(name="trivia")
        TRIVIA("trivia"),
        @Json(name="normal")
        NORMAL("normal"),
        @Json(name="livestream")
        LIVESTREAM("livestream");

        override fun toString(): String {
            return value.toString()
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
