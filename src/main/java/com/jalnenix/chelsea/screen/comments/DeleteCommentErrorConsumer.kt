/*
 * Error handler for the delete request that logs the throwable and shows an error toast. The
 * deleting flag is cleared separately by the after-terminate action.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Consumer
import io.swagger.client.model.Comment

import timber.log.Timber

class DeleteCommentErrorConsumer(private val presenter: CommentsScreenPresenter, private val comment: Comment) : Consumer<Throwable> {
    override fun accept(error: Throwable?) {
        Timber.e(error, "Failed to delete comment!")
        presenter.showErrorToast()
    }
}
