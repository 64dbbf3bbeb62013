// Stand-in for the chat library (not served): a page of events, newest first.
package com.zalvenia.datamodels.chat

data class ListEvents(
    val events: List<ChatEvent> = listOf(),
    val cursor: String? = null,
    val more: Boolean? = null
)
