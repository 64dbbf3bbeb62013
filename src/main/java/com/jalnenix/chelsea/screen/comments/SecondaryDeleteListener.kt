/*
 * Runs a confirmed delete in two stages: fetch a JWT token, then call the delete endpoint with it,
 * routing the result to SecondaryDeleteSuccess or SecondaryDeleteError. The presenter's
 * deletingCommentsIds set keeps the same delete from being sent twice.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import co.ix.chelsea.auth.gigya.models.JWTTokenResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/*
 * Confirms the deletion: fetches a JWT token, then deletes the comment unless its deletion is already in progress.
 */
class SecondaryDeleteListener(val callback: SecondaryAuthCallback) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, index: Int) {
        with(callback.listener.action) {
            // A second confirm for a comment whose id is already marked does nothing, so a double
            // tap sends one request.
            if (!presenter.deletingCommentsIds.contains(comment.id)) {
                presenter.updateDeletingCommentsIds(comment.id, true)
                presenter.disposables.add(presenter.authInteractor.jwtToken
                        .subscribe({ response: JWTTokenResponse ->
                            with(callback.listener.action) {
                                // The request runs on the io scheduler and its result arrives on
                                // the main thread. SecondaryDeleteFinally then clears the id's
                                // mark whether the delete succeeded or failed.
                                presenter.disposables.add(presenter.interactor.deleteComment(response.token, presenter.configuration.conversationId, comment.id)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doAfterTerminate(SecondaryDeleteFinally(this@SecondaryDeleteListener))
                                        .subscribe(SecondaryDeleteSuccess(this@SecondaryDeleteListener), SecondaryDeleteError(this@SecondaryDeleteListener)))
                            }
                        }, { error ->
                            Timber.e(error, "Failed to get JWT token!")
                            // Unmark the id when the token fetch fails so the user can try again.
                            presenter.updateDeletingCommentsIds(comment.id, false)
                            presenter.showErrorToast()
                        }))
            }
        }
    }

}
