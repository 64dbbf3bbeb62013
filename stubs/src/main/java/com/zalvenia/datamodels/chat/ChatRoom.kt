// Stand-in for the chat library (not served): a chat room's details.
package com.zalvenia.datamodels.chat

data class ChatRoom(
    val id: String? = null,
    val open: Boolean? = null,
    val custompayload: String? = null,
    val reportedusers: List<ChatRoomReportedUser> = listOf()
)
