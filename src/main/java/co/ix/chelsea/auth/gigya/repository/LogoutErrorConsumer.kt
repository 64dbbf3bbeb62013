/*
 * Logs a failed logout as an error and otherwise ignores it.
 */
package co.ix.chelsea.auth.gigya.repository

import io.reactivex.functions.Consumer

import timber.log.Timber

object LogoutErrorConsumer : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        Timber.e(e, "Failed to log-out")
    }
}
