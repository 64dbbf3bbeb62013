/*
 * Links a user id to the set of its report strings.
 */
package com.jalnenix.chelsea.interactor.chat

data class ReportedUser(
        val userId: String,
        val reports: MutableSet<String>
)
