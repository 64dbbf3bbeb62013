/*
 * Wraps one Ad as a Parcelable Card. The ad is non-null here, unlike the id and
 * personalizationConfig it inherits.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AdCard(
        @Json(name = "type")
        override val type: String,
        @Json(name = "id")
        override val id: String?,
        @Json(name = "personalizationConfig")
        override val personalizationConfig: PersonalizationConfig?,
        @Json(name = "ad")
        val ad: Ad
) : Card, Parcelable {

}
