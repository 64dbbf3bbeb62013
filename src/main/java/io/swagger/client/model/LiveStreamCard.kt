/*
 * Holds a live-stream card's fields, mapped from JSON through Moshi's @Json names, and turns them
 * into an Android Parcel and back. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them in exactly that order, so the two must always change
 * together. Nullable strings go straight through writeString, the optional config is preceded by
 * an int presence flag, and booleans are stored as ints.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class LiveStreamCard(
    @Json(name = "type")
    override val type: String,
    @Json(name = "id")
    override val id: String?,
    @Json(name = "personalizationConfig")
    override val personalizationConfig: PersonalizationConfig?,
    @Json(name = "title")
    val title: String,
    @Json(name = "image")
    val image: Image,
    @Json(name = "videoId")
    val videoId: String,
    @Json(name = "channelId")
    val channelId: String?,
    @Json(name = "requiresRegistration")
    val requiresRegistration: Boolean,
    @Json(name = "requiresPayment")
    val requiresPayment: Boolean,
    @Json(name = "priceTier")
    val priceTier: String?,
    @Json(name = "castingEnabled")
    val castingEnabled: Boolean
) : Card, Parcelable {

    /**
     * Any field added, removed or moved here must be matched at the same position in
     * createFromParcel, or every later read gets the wrong value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        // presence flag, followed by the config itself when present
        if (personalizationConfig != null) {
            parcel.writeInt(1)
            // The config is written inline with flags 0 and no class name, so the reader must read
            // it back with the config's own creator rather than readParcelable.
            personalizationConfig.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        // writeParcelable records the image's class, so the reader passes a class loader to
        // rebuild it.
        parcel.writeParcelable(image, flags)
        parcel.writeString(videoId)
        parcel.writeString(channelId)
        // Booleans become 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (requiresRegistration) 1 else 0)
        parcel.writeInt(if (requiresPayment) 1 else 0)
        parcel.writeString(priceTier)
        parcel.writeInt(if (castingEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveStreamCard> = object :
            Parcelable.Creator<LiveStreamCard> {
            // The !! reads assume the non-null fields were written as non-null strings, and a null
            // there throws when the card is rebuilt.
            override fun createFromParcel(parcel: Parcel) =
                LiveStreamCard(
                    type = parcel.readString()!!,
                    id = parcel.readString(),
                    personalizationConfig = if (parcel.readInt() != 0) {
                        creatorOf<PersonalizationConfig>().createFromParcel(parcel) as PersonalizationConfig
                    } else {
                        null
                    },
                    title = parcel.readString()!!,
                    image = parcel.readParcelable<Image>(LiveStreamCard::class.java.classLoader)!!,
                    videoId = parcel.readString()!!,
                    channelId = parcel.readString(),
                    requiresRegistration = parcel.readInt() != 0,
                    requiresPayment = parcel.readInt() != 0,
                    priceTier = parcel.readString(),
                    castingEnabled = parcel.readInt() != 0
                )

            override fun newArray(size: Int) = arrayOfNulls<LiveStreamCard?>(size)
        }
    }
}
