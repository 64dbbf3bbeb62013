/*
 * Carries the Livefyre identifiers and embed code for a featured card, filled from JSON by Moshi
 * through the @Json field names, and passes them across Android Parcels. writeToParcel writes the
 * seven strings in constructor order, and the Parcel constructor reads them back by position, so
 * the two lists must stay in step.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class LivefyreFeaturedCard (
        @Json(name = "type") override val type: kotlin.String,
        @Json(name = "networkName") override val networkName: kotlin.String,
        @Json(name = "siteId") override val siteId: kotlin.String,
        @Json(name = "appId") override val appId: kotlin.String,
        @Json(name = "articleId") override val articleId: kotlin.String,
        @Json(name = "livefyreArticleId") override val livefyreArticleId: kotlin.String?,
        @Json(name = "embedCode") override val embedCode: kotlin.String
) : Parcelable, Livefyre {
    enum class TypeEnum(val value: kotlin.String) {
        @Json(name = "livefyre-featured-card") LIVEFYRE_FEATURED_CARD("livefyre-featured-card");

        override fun toString(): kotlin.String {
            return value.toString()
        }
    }

    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(networkName)
        parcel.writeString(siteId)
        parcel.writeString(appId)
        parcel.writeString(articleId)
        // livefyreArticleId is the only nullable field. Parcel.writeString accepts null and
        // readString returns it, so an absent id survives the round trip.
        parcel.writeString(livefyreArticleId)
        parcel.writeString(embedCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LivefyreFeaturedCard> {
            override fun createFromParcel(parcel: Parcel): LivefyreFeaturedCard {
                return LivefyreFeaturedCard(parcel)
            }

            override fun newArray(size: Int): Array<LivefyreFeaturedCard?> {
                return arrayOfNulls(size)
            }
        }
    }

}
