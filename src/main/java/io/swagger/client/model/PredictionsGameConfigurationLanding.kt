/*
 * Model for the landing section of a predictions game configuration. Moshi fills its single images
 * object from the JSON key "images", and the model is carried between Android components as a
 * Parcelable. Its parcel layout is exactly the nested images object's layout, with nothing added.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PredictionsGameConfigurationLanding(
        @Json(name = "images")
        val images: PredictionsGameConfigurationLandingImages) : Parcelable {
    constructor(parcel: Parcel) : this(
            PredictionsGameConfigurationLandingImages.CREATOR.createFromParcel(parcel)) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        images.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<PredictionsGameConfigurationLanding> {
        override fun createFromParcel(parcel: Parcel): PredictionsGameConfigurationLanding {
            return PredictionsGameConfigurationLanding(parcel)
        }

        override fun newArray(size: Int): Array<PredictionsGameConfigurationLanding?> {
            return arrayOfNulls(size)
        }
    }

}
