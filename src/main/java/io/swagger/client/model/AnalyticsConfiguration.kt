/*
 * Holds the app's analytics settings, a Google tracking id and an Adobe Heartbeat tracking server.
 * Moshi reads them from JSON by the names in the Json annotations. It is Parcelable, so Android
 * components can pass it to each other.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * App configuration details for analytics
 *
 * @param googleTrackingId Not null
 * @param adobeHeartbeatTrackingServer Not null
 */

data class AnalyticsConfiguration (
        @Json(name = "googleTrackingId") val googleTrackingId: String,

        @Json(name = "adobeHeartbeatTrackingServer") val adobeHeartbeatTrackingServer: String
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AnalyticsConfiguration> =
                object : Parcelable.Creator<AnalyticsConfiguration> {
                    override fun createFromParcel(source: Parcel): AnalyticsConfiguration = AnalyticsConfiguration(
                            source.readString(),
                            source.readString()
                    )
                    override fun newArray(size: Int): Array<AnalyticsConfiguration?> = arrayOfNulls(size)
                }

    }

    override fun describeContents() = 0

    /**
     * Both values go out as strings in declaration order, and createFromParcel reads them back by
     * position, so swapping these two lines would silently exchange the id and the server.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(googleTrackingId)
        dest.writeString(adobeHeartbeatTrackingServer)
    }
}
