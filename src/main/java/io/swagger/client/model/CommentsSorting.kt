/*
 * Comment sort orders; Moshi maps each constant by its @Json name, and toString returns that same
 * lowercase string.
 */
package io.swagger.client.model

import com.squareup.moshi.Json

/**
 * Values: BEST,LATEST,OLDEST
 */
enum class CommentsSorting(val value: kotlin.String) {
    @Json(name = "best")
    BEST("best"),

    @Json(name = "latest")
    LATEST("latest"),

    @Json(name = "oldest")
    OLDEST("oldest");

    override fun toString(): String = value
}
