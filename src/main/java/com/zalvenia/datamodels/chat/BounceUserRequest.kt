/*
 * Serializable payload that sets or clears a user's bounce flag, with an optional announcement.
 */
package com.zalvenia.datamodels.chat

import kotlinx.serialization.Serializable

@Serializable
data class BounceUserRequest(
    val userid: String,
    val bounce: Boolean,
    val announcement: String? = null
)
