/*
 * Client platforms, each tied to the lowercase string Moshi reads and writes.
 */
package io.swagger.client.model

import com.squareup.moshi.Json

/**
 * Values: web,ios,android
 */

enum class ClientPlatform(val value: kotlin.String) {
    @Json(name = "web")
    WEB("web"),
    @Json(name = "ios")
    IOS("ios"),
    @Json(name = "android")
    ANDROID("android");
    /**
     * Returns the wire value, so WEB prints as web.
     */
    override fun toString(): kotlin.String {
        return value
    }
}
