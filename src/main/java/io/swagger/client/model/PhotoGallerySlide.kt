/*
 * One gallery slide, itself a BaseComponent with its own type string; its description and image
 * may each be null independently.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PhotoGallerySlide (
    @Json(name = "type")
    override val type: kotlin.String,
    @Json(name = "description")
    val description: kotlin.String?,
    @Json(name = "image")
    val image: io.swagger.client.model.Image?
) : Parcelable, io.swagger.client.model.BaseComponent
