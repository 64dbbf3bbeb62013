/*
 * Forwards a comment to presenter.likeComment; the module passes it to the own-comment delegate.
 */
package com.jalnenix.chelsea.screen.comments

import io.swagger.client.model.Comment

internal class LikeSelfCommentReference(private val presenter: CommentsScreenContract.Presenter) : (Comment) -> Unit {
    override fun invoke(p1: Comment) {
        presenter.likeComment(p1)
    }
}
