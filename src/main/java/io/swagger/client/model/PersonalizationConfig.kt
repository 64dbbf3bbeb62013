/*
 * Wraps the list of personalization rules; the list itself is non-null, though it may be empty.
 */
package io.swagger.client.model

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PersonalizationConfig (
    @Json(name = "rules")
    val rules: List<io.swagger.client.model.PersonalizationConfigRules>
) : Parcelable
