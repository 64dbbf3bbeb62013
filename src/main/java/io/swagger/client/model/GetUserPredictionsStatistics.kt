/*
 * Carries a user's per-entry prediction statistics together with one general statistics object,
 * read from JSON by Moshi and passed between Android components as a Parcel. The optional list is
 * written first with a presence flag and size, then the general statistics inline.
 * createFromParcel reads them back in that order, so both sides must change together.
 */
package io.swagger.client.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class GetUserPredictionsStatistics (
    @Json(name = "statistics") val statistics: List<GetUserPredictionsStatisticsStatistics>?,
    @Json(name = "generalStatistics") val generalStatistics: GetUserPredictionsStatisticsGeneralStatistics
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (statistics == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(statistics.size)
            for (statisticsItem in statistics) statisticsItem.writeToParcel(dest, 0)
        }
        // Written with no flag or class name, so it must be non-null here and is rebuilt directly
        // by its CREATOR right after the list.
        generalStatistics.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField val CREATOR = object:Parcelable.Creator<GetUserPredictionsStatistics> {
            override fun createFromParcel(source: Parcel) = 
                with(source) {GetUserPredictionsStatistics(
                    {
                        if (readInt() == 0) null
                        else with(mutableListOf<GetUserPredictionsStatisticsStatistics>()) {
                            repeat(readInt()) { add(GetUserPredictionsStatisticsStatistics.CREATOR.createFromParcel(source)) }
                            this}}.invoke()
                    , GetUserPredictionsStatisticsGeneralStatistics.CREATOR.createFromParcel(source))}

            override fun newArray(size: Int) = arrayOfNulls<GetUserPredictionsStatistics>(size)}}}
