/*
 * Parcelable, Moshi-mapped pair of a title and its SocialNetwork type; both are non-null.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SocialSharing (
    @Json(name = "title")
    val title: String,
    @Json(name = "type")
    val type: SocialNetwork
): Parcelable
