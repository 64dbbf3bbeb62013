// Stand-in for the chat library (not served): a message (or custom event) sent to a room.
package com.zalvenia.datamodels.chat

data class ExecuteChatCommandRequest(
    val command: String,
    val userid: String,
    val eventtype: String? = null,
    val customtype: String? = null
)
