/*
 * Holds one news item decoded from JSON by Moshi, where each @Json name maps a field to its key,
 * and exposes the shared ContentCard fields plus news-only ones such as tags and orderDate. To
 * pass between Android components it implements Parcelable: writeToParcel flattens every field
 * into a Parcel, and the nested Creator rebuilds an equal card by reading the same values back.
 * Both methods must keep the same field order, since a Parcel carries no field names.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp

data class NewsCard(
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

    @Json(name = "path")
    val path: String?,

    @Json(name = "orderDate")
    val orderDate: Timestamp?,

    @Json(name = "tags")
    val tags: List<Tag>?,

    @Json(name = "mobileSharingUrl")
    val mobileSharingUrl: String?

) : ContentCard, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsCard> = Creator()
    }

    class Creator : Parcelable.Creator<NewsCard> {
        override fun createFromParcel(source: Parcel): NewsCard {
            // The !! on type and contentType holds because writeToParcel writes those non-null
            // fields at the first and sixth positions.
            return NewsCard(
                source.readString()!!,
                source.readString(),
                if (source.readInt() != 0) creatorOf<PersonalizationConfig>().createFromParcel(source) else null,
                source.readString(),
                source.readString(),
                source.readString()!!,
                source.readString(),
                source.readSerializable() as Timestamp,
                source.readString(),
                source.readParcelable(NewsCard::class.java.classLoader),
                if (source.readInt() != 0) Comments.CREATOR.createFromParcel(source) else null,
                source.readString(),
                source.readSerializable() as Timestamp?,
                if (source.readInt() != 0) {
                    // For two tags the stream holds 1, then 2, then two Tag records; the count
                    // also presizes the list.
                    val count = source.readInt()
                    ArrayList<Tag>(count).apply {
                        repeat(count) {
                            add(Tag.CREATOR.createFromParcel(source))
                        }
                    }
                } else null,
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<NewsCard?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable nested objects are preceded by 1 when present and 0 when absent, which
     * createFromParcel checks before parsing them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(id)
        if (personalizationConfig != null) {
            dest.writeInt(1)
            personalizationConfig.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(contentType)
        dest.writeString(contentPath)
        dest.writeSerializable(date)
        dest.writeString(targetUrl)
        // writeParcelable records the class itself, so image needs no presence flag; the reader
        // passes a class loader to resolve it.
        dest.writeParcelable(image, flags)
        if (comments != null) {
            dest.writeInt(1)
            comments.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(path)
        dest.writeSerializable(orderDate)
        if (tags != null) {
            dest.writeInt(1)
            val tagsSize = tags.size
            dest.writeInt(tagsSize)
            tags.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        // A new field must be added at the same position here and in createFromParcel.
        dest.writeString(mobileSharingUrl)
    }
}
