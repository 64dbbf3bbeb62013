// Stand-in for the chat library (not served): the room, the joined user and the room's most recent events.
package com.zalvenia.datamodels.chat

import com.zalvenia.datamodels.users.User

data class JoinChatRoomResponse(
    val room: ChatRoom? = null,
    val user: User? = null,
    /** Most recent events, newest first; its cursor is the room's update cursor (for polling). */
    val eventscursor: ListEvents? = null,
    /** Cursor for the events older than those in eventscursor, null when there are none. */
    val previouseventscursor: String? = null
)
