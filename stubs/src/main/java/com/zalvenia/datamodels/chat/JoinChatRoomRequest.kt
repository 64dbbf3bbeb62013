// Stand-in for the chat library (not served): who joins a room and how many recent events to fetch.
package com.zalvenia.datamodels.chat

data class JoinChatRoomRequest(
    val userId: String,
    val limit: Int
)
