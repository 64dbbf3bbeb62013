/*
 * Chat commands; toString yields each command's JSON wire string.
 */
package io.swagger.client.model

import com.squareup.moshi.Json

enum class ChatCommand(val value: String) {

    @Json(name = "announce")
    ANNOUNCE("announce");

    override fun toString(): String {
        return value
    }
}
