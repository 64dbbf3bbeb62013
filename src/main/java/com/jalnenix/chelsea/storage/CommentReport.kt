/*
 * Room entity recording one user's report of a comment, keyed by comment id so each comment
 * appears once.
 */
package com.jalnenix.chelsea.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CommentReport(@PrimaryKey @ColumnInfo(name = "comment_id") var commentId: String,
                         @ColumnInfo(name = "user_id") var userId: String,
                         @ColumnInfo(name = "stream_id") var streamIdHash: Int)
