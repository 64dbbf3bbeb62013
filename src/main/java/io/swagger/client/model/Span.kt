/*
 * Parcelable span read from JSON: two Int fields, location and length, plus a url string.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Span (
    @Json(name = "location")
    val location: Int,

    @Json(name = "length")
    val length: Int,

    @Json(name = "url")
    val url: String
): Parcelable
