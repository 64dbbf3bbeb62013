/*
 * Abstract read-only snapshot of one chat room as held locally: its user, messages, reported
 * users, open flag, paging flags and page pointers for older and newer history, and optional room
 * payload.
 */
package com.jalnenix.chelsea.interactor.chat

import com.jalnenix.chelsea.model.chat.ChatMessage
import com.jalnenix.chelsea.model.chat.User

/**
 * Object that represents current local room state.
 */
abstract class RoomState {

    abstract val roomId: String

    abstract val user: User?

    abstract val messages: List<ChatMessage>

    abstract val reportedUsers: List<ReportedUser>

    abstract val isOpen: Boolean

    abstract val hasMoreOlder: Boolean

    abstract val hasMoreNewer: Boolean

    abstract val olderPagePointer: String?

    abstract val newerPagePointer: String?

    abstract val roomPayload: RoomPayload?
}
