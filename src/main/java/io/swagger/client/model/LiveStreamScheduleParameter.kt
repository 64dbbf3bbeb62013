/*
 * Wraps a list of per-channel purchase windows under the JSON key "streams", and is Parcelable.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveStreamScheduleParameter (
    @Json(name = "streams")
    val streams: List<LiveStreamScheduleParameterStreams>
) : Parcelable
