/*
 * Auth-flow callback that ignores the AuthData it receives. It asks the presenter for the delete
 * confirmation dialog, whose delete button runs DeleteCommentConfirmClickListener for this
 * comment.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.auth.gigya.AuthData

import com.chelseafc.the5thstand.R

import io.swagger.client.model.Comment

class DeleteCommentAuthFlowLambda(private val presenter: CommentsScreenPresenter, private val comment: Comment) : Function1<AuthData, Unit> {

    override fun invoke(authData: AuthData) {
        presenter.showDialog(R.string.comment_remove_dialog_message, R.string.comment_remove_dialog_delete_btn, DeleteCommentConfirmClickListener(presenter, comment))
    }
}
