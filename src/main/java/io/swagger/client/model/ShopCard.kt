/*
 * A card model that Moshi maps from JSON by the names in the @Json annotations, and that travels
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel form one
 * protocol, so they must handle the same fields in the same order. The optional
 * personalizationConfig is written after a presence flag so the reader knows whether to read it.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ShopCard (

    @Json(name = "type")
    override val type: String,

    @Json(name = "id")
    override val id: String?,

    @Json(name = "personalizationConfig")
    override val personalizationConfig: PersonalizationConfig?,

    @Json(name = "image")
    val image: Image,

    @Json(name = "targetUrl")
    val targetUrl: String,

    @Json(name = "isExternalLink")
    val isExternalLink: Boolean,

    @Json(name = "title")
    val title: String?
) : Card, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(id)
        // Presence flag followed by the config itself
        if (personalizationConfig != null) {
            dest.writeInt(1)
            // The config is written inline with its own writeToParcel, not with writeParcelable,
            // so no class name is stored and the reader has to restore it with a
            // PersonalizationConfig creator immediately after the flag.
            personalizationConfig.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeParcelable(image, flags)
        dest.writeString(targetUrl)
        // True is stored as 1 and false as 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isExternalLink) 1 else 0)
        dest.writeString(title)

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShopCard> {
            override fun createFromParcel(source: Parcel): ShopCard {
                // Reads in exactly the order writeToParcel wrote: type, id, flag and then the
                // config, image, targetUrl, isExternalLink, title. A null read into type, image or
                // targetUrl makes its cast throw.
                return ShopCard(
                    source.readString() as String,
                    source.readString(),
                    if (source.readInt() != 0)
                        creatorOf<PersonalizationConfig>().createFromParcel(source) as PersonalizationConfig
                    else null,
                    source.readParcelable<Image>(ShopCard::class.java.classLoader) as Image,
                    source.readString() as String,
                    source.readInt() != 0,
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<out ShopCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
