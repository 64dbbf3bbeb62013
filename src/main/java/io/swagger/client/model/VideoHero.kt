/*
 * A hero component with a required list of video cards, plus optional children and personalization
 * settings, which Moshi reads from JSON and Android passes between components as a Parcel.
 * writeToParcel writes the fields in a fixed sequence: the strings and the image, then the flagged
 * children list, the unflagged video list and finally the flagged config. Creator reads them back
 * in exactly that sequence, so inserting, removing or reordering a field on one side corrupts
 * every field read after it. TypeEnum holds the single known type value.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

/**
 * Hero component showing the videos of its videoFeed.
 * @param type component type, see [TypeEnum]
 * @param title title of the component
 * @param id id of the component
 * @param image optional image of the component
 * @param url optional url of the component
 * @param children child components
 * @param videoFeed the videos shown in the hero
 * @param personalizationConfig optional personalization settings
 **/
data class VideoHero(

    @Json(name = "type")
    override val type: String,
    @Json(name = "title")
    override val title: String?,
    @Json(name = "id")
    override val id: String?,
    @Json(name = "image")
    override val image: Image?,
    @Json(name = "url")
    override val url: String?,
    @Json(name = "children")
    override val children: List<BaseComponent>?,
    @Json(name = "videoFeed")
    val videoFeed: List<VideoCard>,
    @Json(name = "personalizationConfig")
    val personalizationConfig: PersonalizationConfig?
) : BaseHero, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(title)
        dest.writeString(id)
        // writeParcelable records the class name, so readParcelable can rebuild the concrete type
        // with the given class loader. A null image is written as a marker and read back as null.
        dest.writeParcelable(image, flags)
        dest.writeString(url)
        // Presence flag, then size and items
        if (children != null) {
            dest.writeInt(1)
            dest.writeInt(children.size)
            for (child in children) {
                dest.writeParcelable(child, flags)
            }
        } else {
            dest.writeInt(0)
        }
        // videoFeed cannot be null, so it gets no presence flag and its size is written directly;
        // two cards give 2 followed by each card.
        dest.writeInt(videoFeed.size)
        for (card in videoFeed) {
            card.writeToParcel(dest, 0)
        }
        if (personalizationConfig != null) {
            dest.writeInt(1)
            personalizationConfig.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<VideoHero> {
        override fun createFromParcel(source: Parcel): VideoHero {
            // type is non-null in the constructor, so a null string here throws, while title, id
            // and url stay nullable.
            val type = source.readString()!!
            val title = source.readString()
            val id = source.readString()
            val image = source.readParcelable<Image>(VideoHero::class.java.classLoader)
            val url = source.readString()
            val children = if (source.readInt() != 0) {
                val size = source.readInt()
                val list = ArrayList<BaseComponent>(size)
                repeat(size) {
                    // The list holds non-null components, so a child that reads back as null
                    // throws here rather than entering the list.
                    list.add(source.readParcelable<BaseComponent>(VideoHero::class.java.classLoader)!!)
                }
                list
            } else {
                null
            }
            // No flag is read before this size, which matches the write side.
            val feedSize = source.readInt()
            val videoFeed = ArrayList<VideoCard>(feedSize)
            repeat(feedSize) {
                videoFeed.add(VideoCard.CREATOR.createFromParcel(source))
            }
            // A flag of 1 means the config follows; with 0 nothing follows and null is restored.
            val personalizationConfig = if (source.readInt() != 0) {
                creatorOf<PersonalizationConfig>().createFromParcel(source)
            } else {
                null
            }
            return VideoHero(type, title, id, image, url, children, videoFeed, personalizationConfig)
        }

        override fun newArray(size: Int): Array<VideoHero?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoHero> = Creator()
    }

    /**
     * 
     * Values: video-hero
     */

    enum class TypeEnum(val value: String) {

        @Json(name = "video-hero")
        VIDEO_HERO("video-hero");
        /**
         * Returns the wire string "video-hero" rather than the constant name VIDEO_HERO.
         */
        override fun toString(): String {
            return value
        }
    }

}
