/*
 * Turns a comment that has replies into a deleted placeholder, and returns null for a comment
 * without replies.
 */
package com.jalnenix.chelsea.ext

import io.swagger.client.model.Comment

class DeleteCommentLambda(private val deletedSenderName: String, private val deletedCommentText: String) : (Comment) -> Comment? {
    override fun invoke(comment: Comment): Comment? {
        // The placeholder keeps the comment but takes the author name and text given at
        // construction.
        return if (!comment.replies.isNullOrEmpty()) {
            comment.copy(
                status = Comment.StatusEnum.DELETED,
                author = comment.author.copy(name = deletedSenderName),
                text = deletedCommentText
            )
        } else {
            null
        }
    }
}
