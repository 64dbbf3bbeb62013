package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

/**
 * @property type A template values identifier
 * @property id Unique identifier
 * @property position Position of the card in the feed.
 */
@Parcelize
data class MatchCheckInCard(
    @Json(name = "type") override val type: String,
    @Json(name = "id") override val id: String? ,
    @Json(name = "personalizationConfig") override val personalizationConfig: PersonalizationConfig? ,
    @Json(name = "position") val position: Int?
) : Card, Parcelable
