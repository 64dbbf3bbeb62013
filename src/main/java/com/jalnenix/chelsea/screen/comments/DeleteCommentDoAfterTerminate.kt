/*
 * Clears the comment's deleting flag when the delete request ends, whether it succeeded or failed,
 * so a later confirm is not skipped.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Action
import io.swagger.client.model.Comment

class DeleteCommentDoAfterTerminate(private val presenter: CommentsScreenPresenter, private val comment: Comment) : Action {

    override fun run() {
        presenter.updateDeletingCommentsIds(comment.id, false)
    }
}
