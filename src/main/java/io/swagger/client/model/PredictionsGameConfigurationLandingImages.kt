/*
 * Holds the men and women images of the landing configuration. Moshi fills them from JSON, and
 * Parcel carries them as two parcelables written and read in the same fixed order.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PredictionsGameConfigurationLandingImages(
        @Json(name = "men")
        val men: Image,
        @Json(name = "women")
        val women: Image) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<Image>(PredictionsGameConfigurationLandingImages::class.java.classLoader)!!,
            parcel.readParcelable<Image>(PredictionsGameConfigurationLandingImages::class.java.classLoader)!!) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Reordering these two writes without also reordering the reads would swap the two images
        // on restore.
        parcel.writeParcelable(men, flags)
        parcel.writeParcelable(women, flags)
    }

    companion object CREATOR : Parcelable.Creator<PredictionsGameConfigurationLandingImages> {
        override fun createFromParcel(parcel: Parcel): PredictionsGameConfigurationLandingImages {
            return PredictionsGameConfigurationLandingImages(parcel)
        }

        override fun newArray(size: Int): Array<PredictionsGameConfigurationLandingImages?> {
            return arrayOfNulls(size)
        }
    }

}
