/*
 * Parcelable response holding only the Int read from the JSON "code" field.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SubmitPredictions (
    @Json(name = "code")
    val code: Int
): Parcelable
