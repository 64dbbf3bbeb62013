// Stand-in for the chat library (not served): the events around a timestamp, oldest first.
package com.zalvenia.datamodels.chat

data class ListEventsByTimestamp(
    val events: List<ChatEvent> = listOf(),
    val cursorolder: String? = null,
    val cursornewer: String? = null,
    val hasmoreolder: Boolean? = null,
    val hasmorenewer: Boolean? = null
)
