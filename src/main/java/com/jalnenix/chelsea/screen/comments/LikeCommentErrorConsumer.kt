/*
 * Undoes a failed optimistic like by setting the local status back to the opposite of the
 * requested value, then logs and shows an error toast.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Consumer
import timber.log.Timber

internal class LikeCommentErrorConsumer(private val newLikeStatus: Boolean, private val flow: LikeCommentFlow) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        flow.presenter.changeLocalLikeStatus(flow.comment.id, !newLikeStatus)
        Timber.e(error, "Failed to like comment!")
        flow.presenter.showErrorToast()
    }
}
