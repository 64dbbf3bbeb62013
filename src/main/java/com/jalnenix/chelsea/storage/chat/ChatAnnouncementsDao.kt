/*
 * Room DAO that records which chat announcements were read and answers per-room checks and
 * queries.
 */
package com.jalnenix.chelsea.storage.chat

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface ChatAnnouncementsDao {

    /**
     * message_id is the primary key, so marking the same announcement again is ignored rather than
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun add(announcement: ReadAnnouncement)

    /**
     * EXISTS yields 0 or 1, which Room maps to a Boolean; this is a blocking call that returns
     * directly.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM ${ReadAnnouncement.TABLE_NAME} WHERE room_id=:roomId AND message_id=:messageId)")
    fun isAnnouncementRead(roomId: String, messageId: String): Boolean

    /**
     * Emits the room's read message ids again whenever the read_announcements table changes.
     */
    @Query("SELECT (message_id) FROM ${ReadAnnouncement.TABLE_NAME} WHERE room_id=:roomId")
    fun getReadAnnouncementsIds(roomId: String): Flowable<List<String>>
}
