package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Action

/*
 * Clears the comment's in-progress deletion flag once the delete request terminates.
 */
class SecondaryDeleteFinally(private val deleteListener: SecondaryDeleteListener) : Action {

    override fun run() {
        // Runs after either success or error, so the comment can be deleted again.
        with(deleteListener.callback.listener.action) { presenter.updateDeletingCommentsIds(comment.id, false) }
    }

}
