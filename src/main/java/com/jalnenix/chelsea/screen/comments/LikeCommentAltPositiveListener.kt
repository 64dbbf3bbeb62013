/*
 * Handles the confirm button of a like dialog: it runs the authorization flow and, once that
 * succeeds, toggles the like on the flow's comment with an optimistic local update. The
 * presenter's likingCommentsIds set acts as a per-comment lock. The local status is flipped before
 * the request and flipped back if it fails.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

internal class LikeCommentAltPositiveListener(private val flow: LikeCommentFlow) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The authorization disposable goes to the flow's container, while the like request below
        // goes to the presenter's, so each is tracked by a different container.
        flow.compositeDisposable.add(
                flow.authorizer.startAuthorizationFlow(
                        showError = false,
                        authorize = true,
                        authorizationLoadingListener = null,
                        isRegistrationFlow = false,
                        onSuccess = {
                            if (!flow.presenter.likingCommentsIds.contains(flow.comment.id)) {
                                // A comment already in the set has a request in flight, so a
                                // second confirm while it runs is ignored.
                                flow.presenter.likingCommentsIds.add(flow.comment.id)

                                // A null isLiked counts as not liked, so null or false gives true
                                // and true gives false.
                                val newLikeStatus = !(flow.comment.isLiked ?: false)
                                // doOnSubscribe flips the local status before the token is even
                                // fetched, and doOnTerminate frees the comment id on completion or
                                // error.
                                flow.presenter.disposables.add(
                                        flow.presenter.authInteractor.getJWTToken().toObservable()
                                                .switchMap { response ->
                                                    flow.presenter.interactor.likeComment(
                                                            jwtToken = response.token,
                                                            feedId = flow.presenter.getConfiguration().getConversationId(),
                                                            commentId = flow.comment.id,
                                                            newLikeStatus
                                                    )
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .toObservable()
                                                }
                                                .doOnSubscribe { flow.presenter.changeLocalLikeStatus(flow.comment.id, newLikeStatus) }
                                                .doOnTerminate { flow.presenter.likingCommentsIds.remove(flow.comment.id) }
                                                .subscribe(
                                                        { /* Do nothing, local status was already changed */ },
                                                        { error ->
                                                            flow.presenter.changeLocalLikeStatus(flow.comment.id, !newLikeStatus)
                                                            // If the request fails, the status was already
                                                            // reverted before logging, so the UI matches the
                                                            // server again.
                                                            Timber.e(error, "Failed to like comment!")
                                                            flow.presenter.showErrorToast()
                                                        }))
                            }
                        }))
    }
}
