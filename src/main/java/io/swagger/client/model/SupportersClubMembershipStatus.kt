/*
 * Maps the two membership states to and from their hyphenated JSON strings, and toString returns
 * that same string.
 */
package io.swagger.client.model

import com.squareup.moshi.Json

/**
 * 
 * Values: NOT_MEMBER,MEMBER
 */

enum class SupportersClubMembershipStatus(val value: kotlin.String) {

    @Json(name = "not-member")
    NOT_MEMBER("not-member"),

    @Json(name = "member")
    MEMBER("member");

    override fun toString(): String {
        return value.toString()
    }
}
