/*
 * Wraps presenter.onCommentOptionsClicked as a (Comment) -> Unit callback for other users' comment
 * rows.
 */
package com.jalnenix.chelsea.screen.comments

import io.swagger.client.model.Comment

internal class OnCommentOptionsClickedReference(private val presenter: CommentsScreenContract.Presenter)
    : (Comment) -> Unit {
    override fun invoke(comment: Comment) {
        presenter.onCommentOptionsClicked(comment)
    }
}
