/*
 * Parcelable game settings that Moshi reads from JSON: three integer minute or hour timings,
 * optional rules, prizes and sharing paths, and three nested groups for sharing links, page paths
 * and landing.
 */
package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

/**
 * Only the three String paths are nullable, so every other property, including each nested object,
 * must hold a value when the object is built.
 */
@Parcelize
data class PredictionsGameConfiguration (
    @Json(name = "minutesBeforeResultsAnnounced")
    val minutesBeforeResultsAnnounced: Int,
    @Json(name = "minutesBeforeNextGameCountdown")
    val minutesBeforeNextGameCountdown: Int,
    @Json(name = "hoursFromGameStartToMatchKickOff")
    val hoursFromGameStartToMatchKickOff: Int,
    @Json(name = "rulesPagePath")
    val rulesPagePath: String?,
    @Json(name = "prizesPagePath")
    val prizesPagePath: String?,
    @Json(name = "sharingLink")
    val sharingLink: String?,
    @Json(name = "sharingLinks")
    val sharingLinks: PredictionsGameConfigurationSharingLinks,
    @Json(name = "pagePaths")
    val pagePaths: PredictionsGameConfigurationPagePaths,
    @Json(name = "landing")
    val landing: PredictionsGameConfigurationLanding
) : Parcelable
