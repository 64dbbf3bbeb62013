/*
 * Holds when a match event happened: a required time and label, plus an optional extraTime that
 * may be null.
 */
package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MatchEventMatchTime(
    @Json(name = "time") val time: Int,
    @Json(name = "extraTime") val extraTime: Int? ,
    @Json(name = "label") val label: String
): Parcelable
