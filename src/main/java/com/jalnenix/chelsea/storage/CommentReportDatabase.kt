/*
 * Room database holding only the comment report table at schema version 1, exposing its DAO.
 */
package com.jalnenix.chelsea.storage

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [CommentReport::class], version = 1)
abstract class CommentReportDatabase : RoomDatabase() {
    abstract fun commentReportDao(): CommentReportDao
}
