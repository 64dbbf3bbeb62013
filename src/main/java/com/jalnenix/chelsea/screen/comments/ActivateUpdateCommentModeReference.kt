/*
 * Wraps presenter.activateUpdateCommentMode as a (Comment) -> Unit callback; the module gives it
 * to the swipe container for own comments.
 */
package com.jalnenix.chelsea.screen.comments

import io.swagger.client.model.Comment

internal class ActivateUpdateCommentModeReference(private val presenter: CommentsScreenContract.Presenter)
    : (Comment) -> Unit {
    override fun invoke(comment: Comment) {
        presenter.activateUpdateCommentMode(comment)
    }
}
