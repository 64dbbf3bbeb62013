/*
 * A component tied to one team by teamId, with a link, an image, optional text and personalization
 * settings. Parcelize generates its parcel code from these properties.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize 
data class FixturesPromo(
    @Json(name = "type") override val type: String,
    @Json(name = "teamId") val teamId: Int,
    @Json(name = "link") val link: String,
    @Json(name = "text") val text: String?,
    @Json(name = "image") val image: Image,
    @Json(name = "personalizationConfig") val personalizationConfig: PersonalizationConfig?
): BaseComponent, Parcelable
