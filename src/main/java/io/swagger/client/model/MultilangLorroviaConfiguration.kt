/*
 * Holds an app ID with its list of configuration options, mapped from JSON by Moshi and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must stay
 * mirror images of each other: first the ID, then a count, then each option in list order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class MultilangLorroviaConfiguration (

    /* The app ID */
    @Json(name = "appId")
    val appId: kotlin.String,

    @Json(name = "configuration")
    val configuration: kotlin.collections.List<LorroviaConfigurationOptions>

) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appId)
        // The size prefix tells createFromParcel how many options to read back, so an empty list
        // writes 0 and reads back as an empty list.
        dest.writeInt(configuration.size)
        configuration.forEach { it.writeToParcel(dest,0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultilangLorroviaConfiguration> =
            object : Parcelable.Creator<MultilangLorroviaConfiguration> {
                override fun createFromParcel(source: Parcel): MultilangLorroviaConfiguration = MultilangLorroviaConfiguration(
                    source.readString()!!,
                    arrayListOf<LorroviaConfigurationOptions>().apply {
                        repeat(source.readInt()) {
                            add(LorroviaConfigurationOptions.CREATOR.createFromParcel(source))
                        }
                    }
                )
                override fun newArray(size: Int): Array<MultilangLorroviaConfiguration?> = arrayOfNulls(size)
            }
    }
}
