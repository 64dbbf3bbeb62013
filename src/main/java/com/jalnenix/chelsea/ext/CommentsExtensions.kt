package com.jalnenix.chelsea.ext

import com.jalnenix.chelsea.model.CommentWrapper
import io.swagger.client.model.Comment

/**
 * Applies transform to the comment with the given id, at any depth of replies. A null result
 * removes that comment.
 */
private fun List<Comment>.updateById(commentId: String, transform: (Comment) -> Comment?): List<Comment> =
    mapNotNull { comment ->
        when {
            comment.id == commentId -> transform(comment)
            comment.replies.isNullOrEmpty() -> comment
            else -> comment.copy(replies = comment.replies.updateById(commentId, transform))
        }
    }

fun List<Comment>.deleteComment(commentId: String, deletedSenderName: String, deletedCommentText: String): List<Comment> =
    updateById(commentId, DeleteCommentLambda(deletedSenderName, deletedCommentText))

fun List<Comment>.updateComment(commentId: String, newCommentBody: String): List<Comment> =
    updateById(commentId, UpdateCommentLambda(newCommentBody))

fun List<Comment>.likeComment(commentId: String, isLiked: Boolean): List<Comment> =
    updateById(commentId, LikeCommentLambda(isLiked))

/**
 * Marks the user's own comments. A deleted comment stays only while it has replies, and then shows
 * the placeholder sender and text.
 */
fun Comment.prepareForUi(deletedSenderName: String, deletedCommentText: String, userId: String?): Comment? {
    val preparedReplies = replies?.prepareForUi(deletedSenderName, deletedCommentText, userId)
    val ownAuthor = author.copy(isSelf = userId != null && author.id == userId)
    return when {
        status != Comment.StatusEnum.DELETED -> copy(replies = preparedReplies, author = ownAuthor)
        preparedReplies.isNullOrEmpty() -> null
        else -> copy(replies = preparedReplies, author = ownAuthor.copy(name = deletedSenderName), text = deletedCommentText)
    }
}

fun List<Comment>.prepareForUi(deletedSenderName: String, deletedCommentText: String, userId: String?): List<Comment> =
    mapNotNull { it.prepareForUi(deletedSenderName, deletedCommentText, userId) }

/**
 * Adds one row per comment, each followed by its replies; a reply knows whether its parent was
 * deleted.
 */
fun List<Comment>.flatCommentsTo(
    destination: MutableList<Any>,
    reportedCommentsIds: Set<String>,
    deletingCommentsIds: Set<String>,
    isParentDeleted: Boolean
) {
    forEach { comment ->
        destination += CommentWrapper(comment, comment.id in reportedCommentsIds, isParentDeleted, comment.id in deletingCommentsIds)
        comment.replies?.flatCommentsTo(destination, reportedCommentsIds, deletingCommentsIds, comment.status == Comment.StatusEnum.DELETED)
    }
}
