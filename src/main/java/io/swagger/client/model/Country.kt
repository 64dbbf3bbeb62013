package io.swagger.client.model

import com.squareup.moshi.Json

/**
 * One entry of the static countries list: the name shown and the country code (value) it stands for.
 */
data class Country (
    @Json(name = "name")
    val name: String,

    @Json(name = "value")
    val value: String? = null
)
