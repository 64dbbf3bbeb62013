package com.jalnenix.chelsea.storage.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = FirstMessageSent.TABLE_NAME)
data class FirstMessageSent(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") var id: Long = 0L,
    @ColumnInfo(name = "room_id") val roomId: String,
    @ColumnInfo(name = "user_id") val userId: String
) {
    companion object {
        const val TABLE_NAME = "message_sent"
    }

}
