/*
 * Wraps a list of LiveStreamScheduleStatusStreams under the JSON key "streams", made Parcelable by
 * @Parcelize.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveStreamScheduleStatus (
    @Json(name = "streams")
    val streams: List<LiveStreamScheduleStatusStreams>
) : Parcelable
