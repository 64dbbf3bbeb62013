/*
 * Holds the player key, bucket and four skin URLs, decoded from JSON through Moshi's field-name
 * mapping, and lets Android pass them between components as a Parcelable. writeToParcel and
 * createFromParcel must stay in step: six strings, written and read in the same order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Object representing the JW Player configuration
 */
data class JWConfiguration(

    @Json(name = "key")
    val key: String,

    @Json(name = "bucket")
    val bucket: String,

    @Json(name = "fullscreenSkinUrl")
    val fullscreenSkinUrl: String,

    @Json(name = "regularSkinUrl")
    val regularSkinUrl: String,

    @Json(name = "liveStreamSkinUrl")
    val liveStreamSkinUrl: String,

    @Json(name = "videoCardSkinUrl")
    val videoCardSkinUrl: String
): Parcelable {

    /**
     * This field order is the parcel layout, so reordering or inserting a field without the same
     * change in createFromParcel shifts every value into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(bucket)
        parcel.writeString(fullscreenSkinUrl)
        parcel.writeString(regularSkinUrl)
        parcel.writeString(liveStreamSkinUrl)
        parcel.writeString(videoCardSkinUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JWConfiguration> {
        override fun createFromParcel(parcel: Parcel): JWConfiguration {
            // Reads are positional: the six strings land in key, bucket, fullscreen, regular, live
            // stream and video card skin URL, in that order.
            return JWConfiguration(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<JWConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
