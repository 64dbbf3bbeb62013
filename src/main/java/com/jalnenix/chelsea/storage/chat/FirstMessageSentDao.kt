/*
 * Room DAO that records first messages and checks whether a user has posted in a room.
 */
package com.jalnenix.chelsea.storage.chat

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import io.reactivex.Single

@Dao
interface FirstMessageSentDao {
    @Insert()
    fun add(firstMessageSent: FirstMessageSent)

    /**
     * Parameters bind by name, so their order differs from the query's without effect; any
     * matching row gives true.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM ${FirstMessageSent.TABLE_NAME} WHERE room_id=:roomId AND user_id=:userId)")
    fun hasSentMessage(userId: String, roomId: String): Single<Boolean>
}
