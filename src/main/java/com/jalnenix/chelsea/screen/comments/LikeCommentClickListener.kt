/*
 * Handles the login choice in the like-comment auth dialog. It starts the authorisation flow and,
 * once that succeeds, toggles the like on the comment. The local status flips at subscription,
 * before the server answers, and flips back on error. presenter.likingCommentsIds blocks a second
 * toggle until the request terminates.
 */
package com.jalnenix.chelsea.screen.comments

import android.content.DialogInterface
import co.ix.chelsea.auth.gigya.AuthData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class LikeCommentClickListener(val consumer: LikeCommentAuthorisationConsumer) : DialogInterface.OnClickListener {
  override fun onClick(dialog: DialogInterface?, which: Int) {
    // The auth flow subscription goes to consumer.thisApply, while the like request goes to
    // presenter.disposables.
    consumer.thisApply.add(consumer.authManager.startAuthorizationFlow(true, true, null, false) { _: AuthData ->
      if (!consumer.presenter.likingCommentsIds.contains(consumer.comment.id)) {
        consumer.presenter.likingCommentsIds.add(consumer.comment.id)
        // A null isLiked counts as not liked, so the new status becomes true.
        val newLikeStatus = !(consumer.comment.isLiked ?: false)
        val disposable = consumer.presenter.authInteractor.getJWTToken().toObservable().switchMap { token ->
          consumer.presenter.interactor.likeComment(token.token, consumer.presenter.configuration.conversationId,
              consumer.comment.id, newLikeStatus)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .toObservable()
        }.doOnSubscribe {
          // This optimistic update is undone at the error handler below.
          consumer.presenter.changeLocalLikeStatus(consumer.comment.id, newLikeStatus)
        }.doOnTerminate { consumer.presenter.likingCommentsIds.remove(consumer.comment.id) }
            .subscribe(LikeCommentSubscriber,
                Consumer<Throwable> {
                  consumer.presenter.changeLocalLikeStatus(consumer.comment.id, !newLikeStatus)
                  Timber.e(it, "Failed to like comment!")
                  consumer.presenter.showErrorToast()
                })
        consumer.presenter.disposables.add(disposable)
      }
    })
  }
}
