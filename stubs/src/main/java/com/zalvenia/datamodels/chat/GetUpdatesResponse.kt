// Stand-in for the chat library (not served): the events that came after a cursor, oldest first.
package com.zalvenia.datamodels.chat

data class GetUpdatesResponse(
    val events: List<ChatEvent> = listOf(),
    val cursor: String? = null,
    val more: Boolean? = null
)
