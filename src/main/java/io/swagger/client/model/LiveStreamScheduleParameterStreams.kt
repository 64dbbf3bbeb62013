/*
 * One channel's purchase window, a channel id with start and end Timestamps, named for JSON by
 * @Json and made Parcelable by @Parcelize.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveStreamScheduleParameterStreams (
    @Json(name = "channelId")
    val channelId: String,

    @Json(name = "purchaseStartDate")
    val purchaseStartDate: Timestamp,

    @Json(name = "purchaseEndDate")
    val purchaseEndDate: Timestamp
) : Parcelable
