/*
 * Holds a list of content cards with an optional title and a view setting; Moshi maps it from JSON
 * keys and @Parcelize makes it Parcelable.
 */
package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

@Parcelize
data class FeaturedNews (
    @Json(name = "type")
    override val type: String,
    @Json(name = "title")
    override val title: String?,
    @Json(name = "view")
    override val view: BaseContentCardList.ViewEnum,
    @Json(name = "cards")
    override val cards: List<ContentCard>
) : Parcelable, BaseContentCardList
