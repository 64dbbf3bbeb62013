/*
 * Holds a hero card for watch content that Moshi maps from JSON using the @Json keys, and that
 * Android can pass between components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order, and createFromParcel reads them back in that same order. Each nullable nested
 * object and the nullable Boolean is preceded by a 1 or 0 int flag.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class WatchHeroCard (
    @Json(name = "type")
    override val type: kotlin.String,

    @Json(name = "id")
    override val id: kotlin.String?,

    @Json(name = "personalizationConfig")
    override val personalizationConfig: PersonalizationConfig?,

    @Json(name = "contentPath")
        val contentPath: kotlin.String,

    @Json(name = "contentType")
        val contentType: ContentTypeEnum,

    @Json(name = "image")
        val image: Image,

    @Json(name = "autoplay")
        val autoplay: kotlin.Boolean?
) : Card, Parcelable {

    /**
    *
    * Values: article,video,boxset
    */
    
    enum class ContentTypeEnum(val value: kotlin.String){
        
                @Json(name = "article")
        ARTICLE("article"),
        
                @Json(name = "video")
        VIDEO("video"),
        
                @Json(name = "boxset")
        BOXSET("boxset");

        override fun toString(): String {
            return value.toString()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "WatchHeroCard(type=$type, " +
        "id=$id, " +
        "personalizationConfig=$personalizationConfig, " +
        "contentPath=$contentPath, " +
        "contentType=$contentType, " +
        "image=$image, " +
        "autoplay=$autoplay)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(type)
        writeString(id)
        if (personalizationConfig != null) {
            writeInt(1)
            personalizationConfig.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
        writeString(contentPath)
        // The constant name, such as VIDEO rather than video, is written so that valueOf can
        // restore it on read; a name with no matching constant makes valueOf throw.
        writeString(contentType.name)
        writeParcelable(image, flags)
        // Null writes a single int 0; true writes 1 then 1, and false writes 1 then 0, so the
        // reader reads a second int only after a nonzero first one.
        autoplay?.let { writeInt(1) ; writeInt(if (it) 1 else 0) } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WatchHeroCard> = object : Parcelable.Creator<WatchHeroCard> {
            override fun createFromParcel(parcel: Parcel): WatchHeroCard = with(parcel) {
                WatchHeroCard(
                    type = readString(),
                    id = readString(),
                    personalizationConfig = if(readInt() != 0) creatorOf<PersonalizationConfig>().createFromParcel(parcel) else null,
                    contentPath = readString(),
                    contentType = ContentTypeEnum.valueOf(readString()),
                    image = readParcelable(WatchHeroCard::class.java.classLoader),
                    autoplay = if(readInt() != 0) readInt() != 0 else null
                )
            }

            @Suppress("UNCHECKED_CAST")
            override fun newArray(size: Int): Array<WatchHeroCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
