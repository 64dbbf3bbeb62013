/*
 * Sets the comment's local like status to the given value at subscription time, reaching the
 * presenter and comment through flow.outer.outer.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LikeCommentDoOnSubscribe(val newLikeStatus: Boolean,
                               val flow: LikeCommentSecondFlowCallback) :
    Consumer<Disposable> {
  override fun accept(it: Disposable) {
    flow.outer.outer.presenter.changeLocalLikeStatus(flow.outer.outer.comment.id, newLikeStatus)
  }
}
