/*
 * Error handler for marking reads: logs the throwable with a fixed message and rethrows nothing.
 */
package co.ix.chelsea.interactors

import io.reactivex.functions.Consumer

import timber.log.Timber

object MarkAsReadErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Timber.e(t, "Cannot mark article as Read")
    }
}
