/*
 * Forwards a comment to presenter.onCommentOptionsClicked; the module passes it to the own-comment
 * row delegate.
 */
package com.jalnenix.chelsea.screen.comments

import io.swagger.client.model.Comment

internal class OnSelfCommentOptionsClickedReference(private val presenter: CommentsScreenContract.Presenter)
    : (Comment) -> Unit {
    override fun invoke(p1: Comment) {
        presenter.onCommentOptionsClicked(p1)
    }
}
