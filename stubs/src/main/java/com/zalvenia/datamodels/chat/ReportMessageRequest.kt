// Stand-in for the chat library (not served): a report of one event by a user.
package com.zalvenia.datamodels.chat

data class ReportMessageRequest(
    val reporttype: String,
    val userid: String
)
