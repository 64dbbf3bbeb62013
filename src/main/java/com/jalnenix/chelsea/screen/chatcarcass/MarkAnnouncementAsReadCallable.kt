/*
 * Stores a ReadAnnouncement pairing the room id with the outer lambda's message id in the
 * presenter's announcements DAO. The insert runs each time call is invoked.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import com.jalnenix.chelsea.interactor.chat.RoomState
import com.jalnenix.chelsea.storage.chat.ReadAnnouncement

import java.util.concurrent.Callable

internal class MarkAnnouncementAsReadCallable(
    private val outer: MarkAnnouncementAsReadLambda,
    private val roomState: RoomState
) : Callable<Unit> {
    override fun call() {
        outer.presenter.chatAnnouncementsDao.add(ReadAnnouncement(roomState.roomId, outer.messageId))
    }
}
