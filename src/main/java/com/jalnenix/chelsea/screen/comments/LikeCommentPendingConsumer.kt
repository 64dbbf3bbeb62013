/*
 * Runs at subscription and applies the requested like status locally before any network response,
 * so the UI updates immediately.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class LikeCommentPendingConsumer(private val newLikeStatus: Boolean, private val flow: LikeCommentFlow) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        flow.presenter.changeLocalLikeStatus(flow.comment.id, newLikeStatus)
    }
}
