/*
 * Room database at version 1 holding the ArticleRead table and exposing its DAO.
 */
package co.ix.chelsea.repository.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [ArticleRead::class], version = 1, exportSchema = false)
abstract class ArticleDatabase : RoomDatabase() {
    abstract fun articleReadsDao(): ArticleReadsDao
}
