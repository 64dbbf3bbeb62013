/*
 * Pairs the home and away penalty outcome lists; either list is nullable, so readers must check
 * both.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PenaltySeries (
    @Json(name = "home")
    val home: List<PenaltyResult>?,
    @Json(name = "away")
    val away: List<PenaltyResult>?
) : Parcelable
