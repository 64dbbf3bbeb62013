/*
 * Channel kinds, each carrying its JSON wire string, which toString also returns.
 */
package io.swagger.client.model

import com.squareup.moshi.Json

enum class ChannelKind(val value: String) {

    @Json(name = "all")
    ALL("all"),

    @Json(name = "mobile")
    MOBILE("mobile"),

    @Json(name = "web")
    WEB("web");

    override fun toString(): String {
        return value
    }
}
