/*
 * Holds the string value naming the comment type of an item.
 */
package com.zalvenia.datamodels.comment

object CommentType {
    const val COMMENT = "comment"
}
