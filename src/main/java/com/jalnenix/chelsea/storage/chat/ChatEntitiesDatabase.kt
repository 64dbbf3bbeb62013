/*
 * Room database for chat read announcements and first-message records, at schema version 3. The
 * companion migrations take older files from 1 to 2 and from 2 to 3, and they must be registered
 * together so a version-1 database can reach the current schema.
 */
package com.jalnenix.chelsea.storage.chat

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [ReadAnnouncement::class, FirstMessageSent::class], version = 3)
abstract class ChatEntitiesDatabase : RoomDatabase() {

    abstract fun chatAnnouncementsDao(): ChatAnnouncementsDao

    abstract fun firstMessageSentDao(): FirstMessageSentDao

    companion object {
        /**
         * Rebuilds read_announcements as a new table with message_id alone as primary key, then
         * copies the rows, because SQLite's ALTER TABLE cannot change a table's primary key.
         */
        val Migration_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The transaction makes the rename, create, copy and drop one unit: if any
                // statement throws, endTransaction rolls back, leaving the old table in place.
                database.beginTransaction()
                try {
                database.execSQL(
                    "ALTER TABLE `read_announcements` RENAME TO `read_announcements_old`"
                )
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `read_announcements` (`room_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, PRIMARY KEY(`message_id`))"
                )
                // Rows are copied one to one; a message_id appearing twice in the old table would
                // violate the new primary key and abort the migration.
                database.execSQL(
                    "INSERT INTO `read_announcements` (`room_id`, `message_id`) SELECT `room_id`, `message_id` FROM `read_announcements_old`"
                )
                // The old table is dropped only after its rows have been copied into the new one.
                database.execSQL(
                    "DROP TABLE `read_announcements_old`"
                )
                database.setTransactionSuccessful()
                } finally {
                database.endTransaction()
                }
            }
        }

        /**
         * Adds the table for FirstMessageSent; its columns and constraints must match that entity
         * exactly, or Room's schema check fails after migrating.
         */
        val Migration_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.beginTransaction()
                // The table name here must stay equal to FirstMessageSent.TABLE_NAME.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `message_sent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `room_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)"
                )
                database.setTransactionSuccessful()
                database.endTransaction()
            }
        }
    }
}
