/*
 * Maps a JWT token response to the server request that sets the comment's like status to
 * newLikeStatus. The request runs on the io scheduler and delivers its result on the Android main
 * thread. It is converted to an Observable to match this Function's return type.
 */
package com.jalnenix.chelsea.screen.comments

import co.ix.chelsea.auth.gigya.models.JWTTokenResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.swagger.client.model.SubmitPredictions

class LikeCommentTokenFunction(val newLikeStatus: Boolean, val flow: LikeCommentSecondFlowCallback) : Function<JWTTokenResponse, Observable<SubmitPredictions>> {
  override fun apply(it: JWTTokenResponse) =
      flow.outer.outer.presenter.interactor.likeComment(it.token, flow.outer.outer.presenter.configuration.conversationId,
          flow.outer.outer.comment.id, newLikeStatus)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .toObservable()
}
