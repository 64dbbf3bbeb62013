/*
 * Parcelable Moshi model holding one page of OneSitePost items from the key item, plus the total
 * count.
 */
package io.swagger.client.model.onesite

import android.os.Parcelable
import com.squareup.moshi.Json
import io.swagger.client.model.OneSitePost
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PostList(
    @Json(name = "item") val item: List<OneSitePost>,
    @Json(name = "total") val total: Int
) : Parcelable
