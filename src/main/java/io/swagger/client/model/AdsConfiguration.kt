/*
 * Carries the app's ad settings as Moshi decodes them from JSON: an app id, a video ad URL and an
 * on/off flag. It is Parcelable, so Android components can pass it to each other. writeToParcel
 * and CREATOR must keep one field order: two strings, then the flag.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * App configuration details for ads
 *
 * @param appId Not null
 * @param videoAdUrl Not null
 * @param isEnabled Not null
 */

data class AdsConfiguration (
        @Json(name = "appId") val appId: String,

        @Json(name = "videoAdUrl") val videoAdUrl: String,

        @Json(name = "isEnabled") val isEnabled: Boolean
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AdsConfiguration> =
                object : Parcelable.Creator<AdsConfiguration> {
                    override fun createFromParcel(source: Parcel): AdsConfiguration = AdsConfiguration(
                            source.readString(),
                            source.readString(),
                            source.readInt() != 0
                    )
                    override fun newArray(size: Int): Array<AdsConfiguration?> = arrayOfNulls(size)
                }

    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appId)
        dest.writeString(videoAdUrl)
        // The flag travels as an int, 1 for true and 0 for false, and createFromParcel maps any
        // nonzero value back to true.
        dest.writeInt((if (isEnabled) 1 else 0))
    }
}
