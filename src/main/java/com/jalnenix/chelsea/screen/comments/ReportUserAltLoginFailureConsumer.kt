/*
 * Error handler for the AltLogin report request: it logs the throwable with Timber and shows the
 * presenter's error toast.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Consumer
import timber.log.Timber

class ReportUserAltLoginFailureConsumer(private val presenter: CommentsScreenPresenter) : Consumer<Throwable> {
    override fun accept(it: Throwable?) {
        Timber.e(it, "Failed to report user!")
        presenter.showErrorToast()
    }
}
