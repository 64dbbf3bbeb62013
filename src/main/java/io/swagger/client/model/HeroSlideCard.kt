/*
 * Carries a hero slide card that Moshi reads from JSON and passes it across Android Parcels.
 * writeToParcel appends every field in declaration order. createFromParcel rebuilds the card in
 * one constructor call whose arguments, evaluated left to right, read the parcel in exactly that
 * order. Moving a parameter or a write without the matching change shifts every later read.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

data class HeroSlideCard (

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
        @Json(name = "mainTitle")
        val mainTitle: String?) : ContentCard, Parcelable
        
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(type)

        parcel.writeString(id)

        // The config is written inline after a 0/1 presence flag and without a class name, so the
        // reader must choose its creator itself instead of using readParcelable.
        if (personalizationConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            personalizationConfig.writeToParcel(parcel, 0)

        }

        parcel.writeString(title)

        parcel.writeString(description)

        parcel.writeString(contentType)

        parcel.writeString(contentPath)

        // The timestamp is written as a Serializable and cast back to Timestamp on read.
        parcel.writeSerializable(date)

        parcel.writeString(targetUrl)

        parcel.writeParcelable(image, flags)

        // This uses the same flag-then-inline layout as the config, and the reader calls
        // Comments.CREATOR directly.
        if (comments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            comments.writeToParcel(parcel, 0)

        }

        parcel.writeString(mainTitle)

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HeroSlideCard> {
            override fun createFromParcel(parcel: Parcel): HeroSlideCard {
                // Each readInt here reads a presence flag written above, and a nonzero flag means
                // the nested object's fields follow immediately.
                return HeroSlideCard(parcel.readString(), parcel.readString(), if(parcel.readInt() != 0) {creatorOf<PersonalizationConfig>().createFromParcel(parcel)} else {null}, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readSerializable() as Timestamp, parcel.readString(), parcel.readParcelable(HeroSlideCard::class.java.classLoader), if(parcel.readInt() != 0) {Comments.CREATOR.createFromParcel(parcel)} else {null}, parcel.readString())
            }

            override fun newArray(size: Int): Array<HeroSlideCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
