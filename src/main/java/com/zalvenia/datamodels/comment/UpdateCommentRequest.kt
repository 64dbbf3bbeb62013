/*
 * Serializable payload pairing a user id with a comment body string.
 */
package com.zalvenia.datamodels.comment

import kotlinx.serialization.Serializable

@Serializable
data class UpdateCommentRequest(
    val userid: String,
    val body: String
)
