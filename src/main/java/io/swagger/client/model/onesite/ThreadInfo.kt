/*
 * Parcelable Moshi wrapper carrying a single OneSiteThread read from the JSON key item.
 */
package io.swagger.client.model.onesite

import android.os.Parcelable
import com.squareup.moshi.Json
import io.swagger.client.model.OneSiteThread
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ThreadInfo(
    @Json(name = "item") val item: OneSiteThread
) : Parcelable
