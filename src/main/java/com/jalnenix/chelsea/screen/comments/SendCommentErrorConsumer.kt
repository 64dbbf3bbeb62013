/*
 * Handles a failed create, update or reply request: it re-enables posting, shows the send-error
 * toast and logs the error. It reaches the presenter through two outer hops.
 */
package com.jalnenix.chelsea.screen.comments

import com.chelseafc.the5thstand.R
import io.reactivex.functions.Consumer
import timber.log.Timber

class SendCommentErrorConsumer(val outer: SendCommentJwtConsumer) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        outer.outer.presenter.view?.enablePost()
        outer.outer.presenter.view?.apply {
            showToast(outer.outer.presenter.resources.getString(R.string.send_post_error))
        }
        Timber.e(e, "Failed to send comment!")
    }

}
