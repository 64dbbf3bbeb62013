/*
 * Wraps the presenter's reply-mode call as a (Comment) -> Unit callback that a comment row can
 * invoke.
 */
package com.jalnenix.chelsea.screen.comments

import io.swagger.client.model.Comment

internal class ActivateReplyCommentModeReference(private val presenter: CommentsScreenContract.Presenter)
    : (Comment) -> Unit {
    override fun invoke(comment: Comment) {
        presenter.activateReplyCommentMode(comment)
    }
}
