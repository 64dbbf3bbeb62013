/*
 * Gallery component that satisfies BaseComponent through its type string; slides and title are
 * nullable, so null slides differ from an empty list.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PhotoGallery (
    @Json(name = "type")
    override val type: kotlin.String,
    @Json(name = "slides")
    val slides: List<io.swagger.client.model.PhotoGallerySlide>?,
    @Json(name = "title")
    val title: kotlin.String?
) : Parcelable, io.swagger.client.model.BaseComponent
