/*
 * Turns a fetched JWT token into the like request for the flow's comment and conversation, running
 * the call on the IO scheduler and delivering its result on the Android main thread.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.auth.gigya.models.JWTTokenResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/**
 * The wildcard result type suits the caller, whose subscriber ignores emitted values and reacts
 * only to termination and errors.
 */
internal class LikeCommentRequestMapper(private val newLikeStatus: Boolean, private val flow: LikeCommentFlow) : Function<JWTTokenResponse, Observable<*>> {
    override fun apply(response: JWTTokenResponse): Observable<*> =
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
