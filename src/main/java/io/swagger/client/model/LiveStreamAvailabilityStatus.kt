/*
 * Lists the availability states of a live stream, each mapped by Moshi from its hyphenated JSON
 * string. toString returns that string, so AUTHORIZATION_REQUIRED prints as
 * authorization-required.
 */
package io.swagger.client.model

import com.squareup.moshi.Json

enum class LiveStreamAvailabilityStatus(val value: String) {
    @Json(name="unavailable-in-user-region")
    UNAVAILABLE_IN_USER_REGION("unavailable-in-user-region"),
    @Json(name="authorization-required")
    AUTHORIZATION_REQUIRED("authorization-required"),
    @Json(name="purchase-required")
    PURCHASE_REQUIRED("purchase-required"),
    @Json(name="available")
    AVAILABLE("available");

    override fun toString(): String {
        return value.toString()
    }
}
