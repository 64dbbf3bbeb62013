/*
 * Copies a comment with its like flag set and its like count adjusted.
 */
package com.jalnenix.chelsea.ext

import io.swagger.client.model.Comment

class LikeCommentLambda(private val isLiked: Boolean) : (Comment) -> Comment? {
    override fun invoke(comment: Comment): Comment? {
        // The count moves by one on each call whatever the previous flag was.
        return comment.copy(
            likesCount = if (isLiked) comment.likesCount + 1 else comment.likesCount - 1,
            isLiked = isLiked
        )
    }
}
