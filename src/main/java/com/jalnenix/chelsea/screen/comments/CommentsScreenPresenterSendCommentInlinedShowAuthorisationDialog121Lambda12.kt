package com.jalnenix.chelsea.screen.comments

import com.chelseafc.the5thstand.R
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Handles a failed send by re-enabling the post control so the user can retry, showing an error
 * toast and logging the throwable.
 */
internal class CommentsScreenPresenterSendCommentInlinedShowAuthorisationDialog121Lambda12<T>(private val presenter: CommentsScreenPresenter) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        presenter.view?.enablePost()
        presenter.view?.showToast(presenter.resources.getString(R.string.send_post_error))
        Timber.e(e, "Failed to send comment!")
    }
}
