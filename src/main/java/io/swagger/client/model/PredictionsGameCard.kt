/*
 * Immutable card that Moshi maps from JSON keys of the same names and Parcelize lets Android pass
 * between components. Type, id and personalizationConfig satisfy Card, while position and
 * questionStateImage are nullable extras.
 */
package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PredictionsGameCard (

    @Json(name = "type")
    override val type: String,

    @Json(name = "id")
    override val id: String?,

    @Json(name = "personalizationConfig")
    override val personalizationConfig: io.swagger.client.model.PersonalizationConfig?,

    @Json(name = "position")
    val position: kotlin.Int?,

    @Json(name = "questionStateImage")
    val questionStateImage: io.swagger.client.model.Image?

) : io.swagger.client.model.Card, Parcelable
