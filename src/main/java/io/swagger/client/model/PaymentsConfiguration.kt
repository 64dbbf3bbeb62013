/*
 * Wraps the store product settings of a payments JSON object, made Parcelable through @Parcelize.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PaymentsConfiguration(

        @Json(name = "storeProducts")
        val storeProducts: PaymentsConfigurationStoreProducts

) : Parcelable
