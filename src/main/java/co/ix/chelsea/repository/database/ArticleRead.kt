/*
 * Marks one article as read by one user, one row per pair.
 */
package co.ix.chelsea.repository.database

import androidx.room.Entity

@Entity(primaryKeys = ["contentPath", "userId"])
data class ArticleRead(var contentPath: String, var userId: String)
