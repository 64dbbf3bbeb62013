/*
 * Checks whether a user has read a content path and records reads. The check is returned as an
 * RxJava Single, and the insert runs on the calling thread.
 */
package co.ix.chelsea.repository.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single

@Dao
interface ArticleReadsDao {

    @Query("SELECT EXISTS(SELECT * FROM ArticleRead WHERE contentPath = :contentPath AND userId = :userId)")
    fun hasReadArticle(contentPath: String, userId: String): Single<Boolean>

    /**
     * A second insert of the same content path and user pair replaces the existing row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ArticleRead)
}
