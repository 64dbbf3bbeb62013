/*
 * When run, removes the given comment's id from deletingCommentsIds, the same effect as
 * DeleteCommentDoAfterTerminate.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Action
import io.swagger.client.model.Comment

class DeleteCommentRetryDoAfterTerminate(private val presenter: CommentsScreenPresenter, private val comment: Comment) : Action {

    override fun run() {
        presenter.updateDeletingCommentsIds(comment.id, false)
    }
}
