/*
 * A fixed room state with no user, messages, pointers or payload, an empty roomId and nothing left
 * to page.
 */
package com.jalnenix.chelsea.interactor.chat

import com.jalnenix.chelsea.model.chat.ChatMessage
import com.jalnenix.chelsea.model.chat.User

object ErrorRoomState : RoomState() {
    override val user: User? = null

    override val messages: List<ChatMessage> = emptyList()

    /**
     * Reports the room as open even though it holds no data.
     */
    override val isOpen: Boolean = true

    override val olderPagePointer: String? = null

    override val newerPagePointer: String? = null

    override val roomId: String = ""

    override val hasMoreNewer: Boolean = false

    override val hasMoreOlder: Boolean = false

    override val reportedUsers: List<ReportedUser> = emptyList()

    override val roomPayload: RoomPayload? = null
}
