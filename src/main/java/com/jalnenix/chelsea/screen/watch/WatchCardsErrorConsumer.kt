/*
 * Logs any error passed to it through Timber, treating it as a Throwable.
 */
package com.jalnenix.chelsea.screen.watch

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object WatchCardsErrorConsumer : Consumer<Any> {
    override fun accept(error: Any) {
        Timber.e(error as Throwable)
    }
}
