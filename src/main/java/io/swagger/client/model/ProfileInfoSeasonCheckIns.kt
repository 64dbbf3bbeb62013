/*
 * Carries one season with two fixture lists, mapped from JSON keys by Moshi and parcelable on
 * Android; either list may be null.
 */
package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ProfileInfoSeasonCheckIns (

    @Json(name = "season") val season: Season,

    @Json(name = "checkedInMatches") val checkedInMatches: List<Fixture>?,

    @Json(name = "allMatches") val allMatches: List<Fixture>?
    ) : Parcelable
