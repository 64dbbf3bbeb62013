/*
 * Parcelable, Moshi-mapped settings of four non-null strings: app id, API token, endpoint and a
 * room id template.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ZalveNiaConfiguration (
    @Json(name = "appId")
    val appId: String,
    @Json(name = "apiToken")
    val apiToken: String,
    @Json(name = "endpoint")
    val endpoint: String,
    @Json(name = "roomIdTemplate")
    val roomIdTemplate: String
): Parcelable
