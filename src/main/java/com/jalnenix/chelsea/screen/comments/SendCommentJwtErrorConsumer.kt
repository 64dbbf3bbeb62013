/*
 * Handles a failed JWT fetch before any send happens: it re-enables posting, shows the send-error
 * toast and logs that the token was not obtained.
 */
package com.jalnenix.chelsea.screen.comments

import com.chelseafc.the5thstand.R
import io.reactivex.functions.Consumer
import timber.log.Timber

class SendCommentJwtErrorConsumer(val outer: SendCommentAuthorisationConsumer) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        outer.presenter.view?.enablePost()
        outer.presenter.view?.apply {
            showToast(outer.presenter.resources.getString(R.string.send_post_error))
        }
        Timber.e(e, "Failed to get JWT token!")
    }

}
