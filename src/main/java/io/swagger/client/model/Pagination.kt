/*
 * Carries five integer paging values read from JSON under the keys in their @Json annotations,
 * made Parcelable by @Parcelize for passing between Android components.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Pagination(

        @Json(name = "totalItems")
        val totalItems: Int,

        @Json(name = "pageSize")
        val pageSize: Int,

        @Json(name = "pageCount")
        val pageCount: Int,

        @Json(name = "pageIndex")
        val pageIndex: Int,

        @Json(name = "startFrom")
        val startFrom: Int

) : Parcelable
