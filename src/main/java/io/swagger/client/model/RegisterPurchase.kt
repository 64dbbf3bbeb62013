/*
 * Wraps a single integer purchase code, mapped from JSON and parcelable.
 */
package io.swagger.client.model

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.android.parcel.Parcelize

@Parcelize
data class RegisterPurchase (
    @Json(name = "code") val code: Int
) : Parcelable
