/*
 * Holds the live stream product identifier read from JSON, made Parcelable through @Parcelize.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PaymentsConfigurationStoreProducts(

        @Json(name = "liveStreamProductId")
        val liveStreamProductId: String

) : Parcelable
