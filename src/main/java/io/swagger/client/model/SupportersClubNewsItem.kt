/*
 * Describes one news card with a title, a content reference, a timestamp and an image, mapped from
 * JSON by Moshi and carried as a Parcel. writeToParcel fixes the Parcel layout and CREATOR mirrors
 * it field for field, so reordering one side corrupts reads on the other.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

data class SupportersClubNewsItem (

    @Json(name = "type")
    val type: TypeEnum,

    @Json(name = "title")
    val title: kotlin.String,

    @Json(name = "contentType")
    val contentType: kotlin.String,

    @Json(name = "contentPath")
    val contentPath: kotlin.String,

    @Json(name = "date")
    val date: java.sql.Timestamp,

    @Json(name = "image")
    val image: Image
) : Parcelable {
    /**
     *
     * Values: SUPPORTERSCLUBNEWSITEM
     */
    enum class TypeEnum(val value: kotlin.String) {

        @Json(name = "SupportersClubNewsItem")
        SUPPORTERSCLUBNEWSITEM("SupportersClubNewsItem");

        override fun toString(): String {
            return value.toString()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The enum is written by its constant name, not its JSON value, because valueOf in
            // createFromParcel looks it up by name: SUPPORTERSCLUBNEWSITEM round-trips, but the
            // string SupportersClubNewsItem would not.
            writeString(type.name)
            writeString(title)
            writeString(contentType)
            writeString(contentPath)
            // The Timestamp travels by Java serialization, and createFromParcel casts
            // readSerializable back to Timestamp.
            writeSerializable(date)
            writeParcelable(image, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SupportersClubNewsItem> {
            override fun createFromParcel(parcel: Parcel): SupportersClubNewsItem {
                return SupportersClubNewsItem(
                    TypeEnum.valueOf(parcel.readString()),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Timestamp,
                    parcel.readParcelable(SupportersClubNewsItem::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<SupportersClubNewsItem?> {
                return arrayOfNulls(size)
            }
        }
    }


}
