/*
 * Holds one chat message with its sender, send time, type, optional replied-to user and list of
 * reports; reported, removing and isSelf default to false.
 */
package com.jalnenix.chelsea.model.chat

import androidx.annotation.Keep
import com.jalnenix.common.base.provider.Identifiable
import java.util.Date

@Keep
data class ChatMessage(

    val id: String,
    val message: String,
    val user: User,
    val time: Date,
    val reported: Boolean = false,
    val removing: Boolean = false,
    val isSelf: Boolean = false,
    val messageType: Type,
    val repliedToUser: User?,
    val reports: List<String>

) : Identifiable {

    /**
     * Derived from the String hash of id, so equal ids give equal values, though different ids can
     * collide.
     */
    override fun getStableId(): Long = id.hashCode().toLong()

    enum class Type {
        REGULAR,
        REPLY,
        ADMIN_ANNOUNCEMENT,
        SECRETARY_ANNOUNCEMENT
    }
}
