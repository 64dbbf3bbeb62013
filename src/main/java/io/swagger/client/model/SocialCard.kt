/*
 * Models a social-network post card that Moshi maps from JSON through the @Json field names and
 * that Android can pass between components as a Parcelable. writeToParcel and
 * Creator.createFromParcel form a pair: the reader takes values in exactly the order the writer
 * put them in, so any field that is added, removed or reordered must change both methods together.
 * Nullable nested objects travel behind an int presence flag, while the required author is written
 * with no flag. CREATOR is the static entry point Android looks up to rebuild instances.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

import java.util.Date

data class SocialCard (
    @Json(name = "type" )
    override val type: String,
    @Json(name = "id" )
    override val id: String?,
    @Json(name = "personalizationConfig" )
    override val personalizationConfig: PersonalizationConfig ?,
    @Json(name = "targetUrl" )
    val targetUrl: String,
    @Json(name = "network" )
    val network: SocialNetwork,
    @Json(name = "date" )
    val date: Date,
    @Json(name = "author" )
    val author: SocialCardAuthor,
    @Json(name = "text" )
    val text: SocialCardRichText ?,
    @Json(name = "image" )
    val image: ImageSized ?
) : Card, Parcelable { 

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(id)
        // A 1 comes before the nested config, and a 0 stands alone when it is null; the reader
        // checks this int before deciding whether to read a config.
        if (personalizationConfig != null) {
            parcel.writeInt(1)
            personalizationConfig.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(targetUrl)
        // The enum constant's name, such as FACEBOOK, is written rather than its JSON value,
        // because the reader rebuilds it with valueOf.
        parcel.writeString(network.name)
        parcel.writeSerializable(date)
        author.writeToParcel(parcel, 0)
        if (text != null) {
            parcel.writeInt(1)
            text.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (image != null) {
            parcel.writeInt(1)
            image.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SocialCard> {
        override fun createFromParcel(parcel: Parcel): SocialCard {
            return SocialCard(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    creatorOf<PersonalizationConfig>().createFromParcel(parcel)
                },
                parcel.readString(),
                SocialNetwork.valueOf(parcel.readString()),
                parcel.readSerializable() as Date,
                SocialCardAuthor.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    SocialCardRichText.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ImageSized.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<SocialCard?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialCard> = Creator()
    }


}
