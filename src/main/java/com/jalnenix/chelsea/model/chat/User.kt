/*
 * Describes a chat participant with an optional photo, one of four roles, a reported flag and a
 * set of reports.
 */
package com.jalnenix.chelsea.model.chat

import androidx.annotation.Keep

@Keep
data class User(

    val id: String,
    val name: String,
    val photo: String?,
    val role: Role,
    val reported: Boolean,
    val reports: Set<String>,
) {

    enum class Role {
        USER,
        ADMIN,
        GUEST,
        CLUB_SECRETARY,
    }
}
