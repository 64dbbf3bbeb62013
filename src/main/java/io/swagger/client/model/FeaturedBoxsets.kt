/*
 * Holds a titled list of boxsets with an optional personalization setting; Moshi maps it from JSON
 * keys and @Parcelize makes it Parcelable.
 */
package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeaturedBoxsets (
    @Json(name = "type")
    override val type: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "boxsets")
    val boxsets: List<Boxset>,
    @Json(name = "personalizationConfig")
    val personalizationConfig: PersonalizationConfig?
) : Parcelable, BaseComponent
