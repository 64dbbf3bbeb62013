/*
 * Describes a chat hub promotion that Moshi maps from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order: the placement, the
 * link, the text, the image, and then a presence flag followed by the personalization config.
 * CREATOR reads them back in that same order, so any change to one side must be mirrored on the
 * other.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * chat hub promo
 */
data class ChatHubPromo (
    @Json(name = "placement")

    val placement: ChatHubPromo.PlacementEnum, 

    @Json(name = "link")

    val link: kotlin.String, 

    @Json(name = "text")

    val text: kotlin.String?, 

    @Json(name = "image")

    val image: Image, 

    @Json(name = "personalizationConfig")

    val personalizationConfig: PersonalizationConfig?

): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum constant name (for example "TOP") is written here, not its JSON value "top",
        // because the reader rebuilds the placement with valueOf, which matches constant names.
        dest.writeString(placement.name)
        dest.writeString(link)
        dest.writeString(text)
        dest.writeParcelable(image, flags)
        // The int flag tells the reader whether config fields follow; writing 0 means nothing else
        // is stored for this field.
        if(personalizationConfig != null) {
            dest.writeInt(1)
            personalizationConfig.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ChatHubPromo> = object : Parcelable.Creator<ChatHubPromo> {
            override fun createFromParcel(source: Parcel): ChatHubPromo {
                return ChatHubPromo(
                    source.readString().let{PlacementEnum.valueOf(it)},
                source.readString(),
                source.readString(),
                source.readParcelable<Image>(ChatHubPromo::class.java.classLoader)!!,
                if(source.readInt() != 0) {
                    // This runs only when the flag read just before it was nonzero, and it
                    // consumes the nested fields in the order that writeToParcel wrote them.
                    creatorOf<PersonalizationConfig>().createFromParcel(source)
                } else {
                    null
                }
                )
            }

            override fun newArray(size: Int): Array<ChatHubPromo?> {
                return arrayOfNulls(size)
            }
         }
    }

    /**
    * 
    * Values: top,bottom
    */

    enum class PlacementEnum(val value: kotlin.String){
        @Json(name = "top")    TOP("top"),    @Json(name = "bottom")    BOTTOM("bottom");

        /**
         * Returns the JSON string, so TOP prints as "top".
         */
        override fun toString(): kotlin.String = value.toString()
    }
}
