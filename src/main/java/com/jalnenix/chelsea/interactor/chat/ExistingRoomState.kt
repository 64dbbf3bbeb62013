/*
 * Holds a loaded room's data as an immutable RoomState.
 */
package com.jalnenix.chelsea.interactor.chat

import com.jalnenix.chelsea.model.chat.ChatMessage
import com.jalnenix.chelsea.model.chat.User

/**
 * As a data class it gets copy and value equality, so a changed state is a new instance.
 */
data class ExistingRoomState(
        override val user: User?,
        override val messages: List<ChatMessage>,
        override val isOpen: Boolean,
        override val olderPagePointer: String?,
        override val newerPagePointer: String?,
        override val roomId: String,
        override val hasMoreNewer: Boolean,
        override val hasMoreOlder: Boolean,
        override val reportedUsers: List<ReportedUser>,
        override val roomPayload: RoomPayload?
) : RoomState()
