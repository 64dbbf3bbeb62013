/*
 * Holds four refresh intervals, named for general, live stream, match centre and chat hub red dot
 * use, that Moshi maps from JSON keys of the same names. It copies them to an Android Parcel as
 * four ints, and Creator reads them back positionally in the same order. Swapping either side
 * would silently exchange intervals.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class LiveConfiguration(
    @Json(name="refreshInterval")
    val refreshInterval: Int,
    @Json(name="liveStreamRefreshInterval")
    val liveStreamRefreshInterval: Int,
    @Json(name="matchCentreRefreshInterval")
    val matchCentreRefreshInterval: Int,
    @Json(name="chatHubRedDotRefreshInterval")
    val chatHubRedDotRefreshInterval: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.refreshInterval)
        dest.writeInt(this.liveStreamRefreshInterval)
        dest.writeInt(this.matchCentreRefreshInterval)
        dest.writeInt(this.chatHubRedDotRefreshInterval)
    }

    class Creator : Parcelable.Creator<LiveConfiguration> {
        override fun createFromParcel(parcel: Parcel): LiveConfiguration {
            return LiveConfiguration (
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
            )
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<LiveConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
