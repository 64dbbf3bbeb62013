/*
 * Serializable payload pairing a user id with a report type string.
 */
package com.zalvenia.datamodels.comment

import kotlinx.serialization.Serializable

@Serializable
data class ReportCommentRequest(
    val userid: String,
    val reporttype: String
)
