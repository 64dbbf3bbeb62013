/*
 * Holds an ad placement setting that Moshi builds from JSON: a start position, an interval and an
 * AdCard. It is Parcelable, so Android components can pass it to each other. writeToParcel writes
 * the two ints and then the card, and CREATOR reads them back in that same order, so the two must
 * change together.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 *
 * @param startPosition Not null
 * @param interval Not null
 * @param card Not null
 */

data class AdsConfig (
        @Json(name = "startPosition") val startPosition: Int,

        @Json(name = "interval") val interval: Int,

        @Json(name = "card") val card: AdCard
): Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AdsConfig> =
                object : Parcelable.Creator<AdsConfig> {
                    override fun createFromParcel(source: Parcel): AdsConfig = AdsConfig(
                            source.readInt(),
                            source.readInt(),
                            creatorOf<AdCard>().createFromParcel(source)
                    )
                    override fun newArray(size: Int): Array<AdsConfig?> = arrayOfNulls(size)
                }

    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(startPosition)
        dest.writeInt(interval)
        // Only the card's fields follow inline, with no class name before them, which is why
        // CREATOR rebuilds it through creatorOf rather than readParcelable.
        card.writeToParcel(dest, 0)
    }
}
