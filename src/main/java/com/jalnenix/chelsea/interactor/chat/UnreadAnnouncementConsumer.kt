/*
 * Casts the received value to Boolean and, when it is false, reports the event and its timestamp
 * to the owner as an unread announcement. A non-Boolean value makes the cast throw.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Consumer

class UnreadAnnouncementConsumer(
    private val owner: AnnouncementUnreadCheck,
    private val eventId: String,
    private val timestamp: Long?
) : Consumer<Any> {
    override fun accept(read: Any) {
        if (!(read as Boolean)) {
            owner.onUnreadAnnouncement(ChatAlertsManager.Announcement(eventId, timestamp))
        }
    }
}
