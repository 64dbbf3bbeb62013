/*
 * A placeholder room state whose fields match ErrorRoomState; only the object's identity tells the
 * two apart.
 */
package com.jalnenix.chelsea.interactor.chat

import com.jalnenix.chelsea.model.chat.ChatMessage
import com.jalnenix.chelsea.model.chat.User

object NullRoomState : RoomState() {
    override val user: User? = null

    override val messages: List<ChatMessage> = emptyList()

    /**
     * Like ErrorRoomState, it reports the room as open.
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
