/*
 * Room DAO that stores comment reports and streams one user's reports for a single stream.
 */
package com.jalnenix.chelsea.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

@Dao
interface CommentReportDao {

    /**
     * IGNORE means a second report for an already stored comment id is dropped silently, keeping
     * the first row's user and stream.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(commentReport: CommentReport)

    /**
     * Room re-emits the list whenever the CommentReport table changes, so subscribers see new
     * reports without querying again.
     */
    @Query("SELECT * FROM CommentReport WHERE stream_id = :streamIdHash AND user_id = :userId")
    fun getStreamReports(streamIdHash: Int, userId: String): Flowable<List<CommentReport>>

}
