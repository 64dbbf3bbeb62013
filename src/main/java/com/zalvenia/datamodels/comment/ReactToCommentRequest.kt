/*
 * Serializable payload with a user id, a reaction string and a reacted flag.
 */
package com.zalvenia.datamodels.comment

import kotlinx.serialization.Serializable

@Serializable
data class ReactToCommentRequest constructor(
    val userid: String,
    val reaction: String,
    val reacted: Boolean
)
