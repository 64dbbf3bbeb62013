/*
 * Carries the app ID, the API token, two optional channel name prefixes and the feature release
 * time, mapped from JSON fields by Moshi and flattened into a Parcel for Android. Fields are
 * written and read in constructor order, so any added field must take the same position on both
 * sides.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MultilangSendBirdConfiguration (

    /* The SendBird Multilang app ID */
    @Json(name = "appId")
    val appId: kotlin.String,

    /* The SendBird Multilang API token */
    @Json(name = "token")
    val token: kotlin.String,

    /* The shared match channel name prefix */
    @Json(name = "matchChatChannelNamePrefix")
    val matchChatChannelNamePrefix: kotlin.String?,

    /* The multilang match channel name prefix */
    @Json(name = "matchMultilangChatChannelNamePrefix")
    val matchMultilangChatChannelNamePrefix: kotlin.String?,

    /* Release date of multilang feature */
    @Json(name = "multilangChatReleaseDate")
    val multilangChatReleaseDate: java.sql.Timestamp

) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appId)
        dest.writeString(token)
        dest.writeString(matchChatChannelNamePrefix)
        dest.writeString(matchMultilangChatChannelNamePrefix)
        // The timestamp goes through Java serialization, and createFromParcel casts it back to
        // java.sql.Timestamp.
        dest.writeSerializable(multilangChatReleaseDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultilangSendBirdConfiguration> =
            object : Parcelable.Creator<MultilangSendBirdConfiguration> {
                // The two !! reads hold because appId and token are non-null when written, while
                // the prefixes may come back null.
                override fun createFromParcel(source: Parcel): MultilangSendBirdConfiguration = MultilangSendBirdConfiguration(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readString(),
                    source.readSerializable() as java.sql.Timestamp
                )
                override fun newArray(size: Int): Array<MultilangSendBirdConfiguration?> = arrayOfNulls(size)
            }
    }
}
