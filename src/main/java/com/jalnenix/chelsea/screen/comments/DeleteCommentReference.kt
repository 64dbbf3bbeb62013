/*
 * Wraps presenter.deleteComment as a callback used by the own-comment swipe container.
 */
package com.jalnenix.chelsea.screen.comments

import io.swagger.client.model.Comment

internal class DeleteCommentReference(private val presenter: CommentsScreenContract.Presenter) : (Comment) -> Unit {
    override fun invoke(comment: Comment) {
        presenter.deleteComment(comment)
    }
}
