/*
 * Dialog click listener that starts the auth flow for deleting a comment. Its disposable goes into
 * the shared CompositeDisposable. DeleteCommentAuthFlowLambda is passed as the callback that
 * receives the resulting AuthData.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

import com.jalnenix.chelsea.authorisation.AuthManager

import io.reactivex.disposables.CompositeDisposable
import io.swagger.client.model.Comment

class DeleteCommentAuthClickListener(
        private val disposables: CompositeDisposable,
        private val authManager: AuthManager,
        private val presenter: CommentsScreenPresenter,
        private val comment: Comment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        disposables.add(authManager.startAuthorizationFlow(true, true, null, false, DeleteCommentAuthFlowLambda(presenter, comment)))
    }
}
