package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Consumer
import timber.log.Timber

/*
 * Logs a failed comment deletion and shows an error toast.
 */
class SecondaryDeleteError(private val deleteListener: SecondaryDeleteListener) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        // This runs on the main thread because of observeOn, so the toast can be shown directly.
        Timber.e(e, "Failed to delete comment!")
        deleteListener.callback.listener.action.presenter.showErrorToast()
    }

}
