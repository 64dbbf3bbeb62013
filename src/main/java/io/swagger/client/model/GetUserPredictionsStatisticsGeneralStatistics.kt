/*
 * Carries one general statistics value with two images. Moshi reads it from JSON through the @Json
 * names, and Android components pass it between each other as a Parcelable. writeToParcel and the
 * private Parcel constructor must keep the same field order (value, then image, then sharingImage)
 * because a Parcel is read back sequentially.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Общая  статистика предсказателя
 * @param value количество ошибки
 */

data class GetUserPredictionsStatisticsGeneralStatistics (
    @Json(name = "value")
    val value: kotlin.Int, 
    @Json(name = "image")
    val image: Image, 
    @Json(name = "sharingImage")
    val sharingImage: Image
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(value)
        // writeParcelable records the image's class name before its content, so the reading side
        // can find Image's CREATOR through the supplied class loader.
        writeParcelable(image, flags)
        writeParcelable(sharingImage, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GetUserPredictionsStatisticsGeneralStatistics> = object : Parcelable.Creator<GetUserPredictionsStatisticsGeneralStatistics> {
            override fun createFromParcel(source: Parcel) = GetUserPredictionsStatisticsGeneralStatistics(source)
            override fun newArray(size: Int) = arrayOfNulls<GetUserPredictionsStatisticsGeneralStatistics>(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(GetUserPredictionsStatisticsGeneralStatistics::class.java.classLoader),
        parcel.readParcelable(GetUserPredictionsStatisticsGeneralStatistics::class.java.classLoader)
    )

}
