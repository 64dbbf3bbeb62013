/*
 * Forwards a comment to presenter.activateReplyCommentMode; the screen module hands it to the
 * delegate that renders own comments.
 */
package com.jalnenix.chelsea.screen.comments

import io.swagger.client.model.Comment

internal class ActivateReplySelfCommentModeReference(private val presenter: CommentsScreenContract.Presenter)
    : (Comment) -> Unit {
    override fun invoke(p1: Comment) {
        presenter.activateReplyCommentMode(p1)
    }
}
