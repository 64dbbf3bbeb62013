/*
 * Parcelable list of OneSiteThread entries plus total, where both fields are nullable, so callers
 * must handle a missing list or count.
 */
package io.swagger.client.model.onesite

import android.os.Parcelable
import com.squareup.moshi.Json
import io.swagger.client.model.OneSiteThread
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ThreadList(
    @Json(name = "item") val item: List<OneSiteThread>?,
    @Json(name = "total") val total: Int?
) : Parcelable
