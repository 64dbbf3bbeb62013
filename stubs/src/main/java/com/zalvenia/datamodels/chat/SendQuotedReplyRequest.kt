// Stand-in for the chat library (not served): a reply quoting an earlier event.
package com.zalvenia.datamodels.chat

data class SendQuotedReplyRequest(
    val userid: String,
    val body: String
)
