/*
 * Looks up, through the owner's announcements DAO, whether this event is read in the owner's room.
 */
package com.jalnenix.chelsea.interactor.chat

import java.util.concurrent.Callable

class AnnouncementReadQuery(
    private val owner: AnnouncementUnreadCheck,
    private val eventId: String
) : Callable<Any> {
    override fun call() = owner.interactor.chatAnnouncementsDao.isAnnouncementRead(owner.roomId, eventId)
}
