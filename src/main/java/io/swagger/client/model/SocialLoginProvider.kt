/*
 * Lists social login providers; Moshi maps each lowercase JSON string to a constant, and toString
 * gives that string back, so APPLE prints as apple.
 */
package io.swagger.client.model

import com.squareup.moshi.Json

/**
* Values: FACEBOOK,GOOGLEPLUS,LINE,APPLE
*/
@Suppress("unused", "EnumEntryName")
enum class SocialLoginProvider (val value: String) {
    @Json(name = "facebook")
    FACEBOOK("facebook"),
    @Json(name = "googleplus")
    GOOGLEPLUS("googleplus"),
    @Json(name = "line")
    LINE("line"),
    @Json(name = "apple")
    APPLE("apple");

    override fun toString(): String {
        return value
    }
}
