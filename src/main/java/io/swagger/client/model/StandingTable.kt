/*
 * Groups Standing rows with one competition and season; rows are typed by the Standing interface,
 * not a concrete class.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StandingTable (
    @Json(name = "competition")
    val competition: Competition,
    @Json(name = "season")
    val season: Season,
    @Json(name = "standings")
    val standings: List<Standing>
): Parcelable
