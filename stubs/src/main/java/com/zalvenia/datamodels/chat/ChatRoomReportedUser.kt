// Stand-in for the chat library (not served): a user reported in a room, with who reported them.
package com.zalvenia.datamodels.chat

data class ChatRoomReportedUser(
    val userid: String? = null,
    val reports: List<ChatEventReport> = listOf()
)
