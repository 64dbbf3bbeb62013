/*
 * Returns a copy of a comment with only its text replaced by the new body.
 */
package com.jalnenix.chelsea.ext

import io.swagger.client.model.Comment

class UpdateCommentLambda(private val newCommentBody: String) : (Comment) -> Comment? {
    override fun invoke(comment: Comment): Comment? {
        return comment.copy(
            text = newCommentBody
        )
    }
}
