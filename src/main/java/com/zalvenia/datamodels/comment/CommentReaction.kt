/*
 * Holds the string value used for a like reaction on comments.
 */
package com.zalvenia.datamodels.comment

object CommentReaction {
    const val LIKE = "like"
}
