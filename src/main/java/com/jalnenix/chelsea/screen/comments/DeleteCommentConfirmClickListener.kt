/*
 * Runs a comment deletion once the user confirms. It marks the comment id as deleting, fetches a
 * JWT, and then calls deleteComment on the io scheduler, observing on the main thread. Success,
 * error and after-terminate handling each live in their own class. Both subscriptions are added to
 * presenter.disposables.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.Comment

import timber.log.Timber

class DeleteCommentConfirmClickListener(private val presenter: CommentsScreenPresenter, private val comment: Comment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // An id already in deletingCommentsIds is skipped, so repeated taps start only one request
        // per comment at a time.
        if (!presenter.deletingCommentsIds.contains(comment.id)) {
            presenter.updateDeletingCommentsIds(comment.id, true)
            // The id is marked before the token is requested. Each failure path clears it again:
            // the token error handler below, and DeleteCommentDoAfterTerminate for the request.
            val getJwt = presenter.authInteractor!!.jWTToken
                    .subscribe(
                            Consumer {
                                // The delete request is built inside the token callback, so it
                                // starts only after a token arrives.
                                val disposable = presenter.interactor.deleteComment(it!!.token!!, presenter.configuration!!.getConversationId()!!, comment.id)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doAfterTerminate(DeleteCommentDoAfterTerminate(presenter, comment))
                                        .subscribe(DeleteCommentSuccessConsumer(presenter, comment),
                                                DeleteCommentErrorConsumer(presenter, comment))
                                presenter.disposables!!.add(disposable)

                            },
                            Consumer {
                                Timber.e(it, "Failed to get JWT token!")
                                presenter.updateDeletingCommentsIds(comment.id, false)
                                presenter.showErrorToast()
                            })
            presenter.disposables!!.add(getJwt)
        }
    }
}
