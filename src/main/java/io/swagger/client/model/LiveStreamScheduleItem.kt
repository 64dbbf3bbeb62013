/*
 * Immutable record of one scheduled live stream, with its channel, text, stream start, purchase
 * window and price tier, mapped to JSON by the @Json keys.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import java.sql.Timestamp
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveStreamScheduleItem (
    @Json(name = "channelId")
    val channelId: String,

    @Json(name = "title")
    val title: String,

    @Json(name = "description")
    val description: String,

    @Json(name = "streamStartDate")
    val streamStartDate: Timestamp,

    @Json(name = "purchaseStartDate")
    val purchaseStartDate: Timestamp,

    @Json(name = "purchaseEndDate")
    val purchaseEndDate: Timestamp,

    @Json(name = "priceTier")
    val priceTier: String
) : Parcelable
