/*
 * Handles the like dialog's confirm button by starting authorization and, on success, sending a
 * like toggle whose RxJava callbacks are separate objects: the request mapper, the pending
 * consumer, the terminate action and the error consumer.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface

internal class LikeCommentPositiveListener(private val flow: LikeCommentFlow) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        flow.compositeDisposable.add(
                flow.authorizer.startAuthorizationFlow(
                        showError = false,
                        authorize = true,
                        authorizationLoadingListener = null,
                        isRegistrationFlow = false,
                        onSuccess = {
                            if (!flow.presenter.likingCommentsIds.contains(flow.comment.id)) {
                                // Marking the id blocks repeat requests for this comment until
                                // LikeCommentFinallyAction removes it when the request completes
                                // or fails.
                                flow.presenter.likingCommentsIds.add(flow.comment.id)

                                // For example, isLiked true gives false, while false or null gives
                                // true.
                                val newLikeStatus = !(flow.comment.isLiked ?: false)
                                flow.presenter.disposables.add(flow.presenter.authInteractor
                                        .getJWTToken()
                                        .toObservable()
                                        .switchMap(LikeCommentRequestMapper(newLikeStatus, flow))
                                        .doOnSubscribe(LikeCommentPendingConsumer(newLikeStatus, flow))
                                        .doOnTerminate(LikeCommentFinallyAction(flow))
                                        .subscribe(
                                                { },
                                                LikeCommentErrorConsumer(newLikeStatus, flow)))
                            }
                        }))
    }
}
