/*
 * Holds the JSON-mapped settings for a Livefyre media wall embed and lets Android pass it between
 * components as a Parcelable. Moshi maps each property to the JSON key named in its @Json
 * annotation. writeToParcel and CREATOR.createFromParcel handle the fields in one fixed order:
 * seven strings, then three flagged nullable values. Both must change together.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class LivefyreMediaWall (

    @Json(name="type") override val type: String,
    @Json(name="networkName") override val networkName: String,
    @Json(name="siteId") override val siteId: String,
    @Json(name="appId") override val appId: String,
    @Json(name="articleId") override val articleId: String,
    @Json(name="livefyreArticleId") override val livefyreArticleId: String?,
    @Json(name="embedCode") override val embedCode: String,
    @Json(name="columns") val columns: Int?,
    @Json(name="initialCards") val initialCards: Int?,
    @Json(name="isPostingAllowed") val isPostingAllowed: Boolean?
) : Livefyre, Parcelable {

    /**
     * The write order here must match the read order in createFromParcel exactly, since a Parcel
     * holds no field names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(networkName)
        parcel.writeString(siteId)
        parcel.writeString(appId)
        parcel.writeString(articleId)
        parcel.writeString(livefyreArticleId)
        parcel.writeString(embedCode)
        // Nullable values are prefixed with a presence flag (1 = present, 0 = null)
        if (columns != null) {
            parcel.writeInt(1)
            parcel.writeInt(columns)
        } else {
            parcel.writeInt(0)
        }
        if (initialCards != null) {
            parcel.writeInt(1)
            parcel.writeInt(initialCards)
        } else {
            parcel.writeInt(0)
        }
        if (isPostingAllowed != null) {
            parcel.writeInt(1)
            // The Boolean becomes an int after its flag, so true is written as 1, 1 and false as
            // 1, 0.
            parcel.writeInt(if (isPostingAllowed) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents() = 0

    /**

    * Values: LIVEFYRE_MEDIA_WALL
    */

    enum class TypeEnum( val value: kotlin.String){
        /**
         * Moshi reads and writes this constant as the JSON string "livefyre-media-wall", and
         * toString returns the same text.
         */
        @Json(name = "livefyre-media-wall")LIVEFYRE_MEDIA_WALL("livefyre-media-wall");

        override fun toString(): String {
              return value
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LivefyreMediaWall> = object : Parcelable.Creator<LivefyreMediaWall> {
            override fun createFromParcel(parcel: Parcel): LivefyreMediaWall = LivefyreMediaWall(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )

            override fun newArray(size: Int): Array<LivefyreMediaWall?> = arrayOfNulls(size)
        }
    }
}
