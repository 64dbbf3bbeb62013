/*
 * Logs any error from the countdown stream through Timber, and offers one shared instance as a
 * static field.
 */
package com.jalnenix.chelsea.delegate.predictions

import io.reactivex.functions.Consumer
import timber.log.Timber

class CountDownErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.e(throwable)
    }

    companion object {
        @JvmField
        val INSTANCE: Consumer<Throwable> = CountDownErrorConsumer()
    }
}
