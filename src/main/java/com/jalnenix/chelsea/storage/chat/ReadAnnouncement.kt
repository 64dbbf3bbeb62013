/*
 * Room entity marking a chat announcement as read within a room.
 */
package com.jalnenix.chelsea.storage.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ReadAnnouncement.TABLE_NAME)
data class ReadAnnouncement(@ColumnInfo(name = "room_id") val roomId: String,
                            @PrimaryKey @ColumnInfo(name = "message_id") val messageId: String) {

    companion object {
        const val TABLE_NAME = "read_announcements"
    }
}
