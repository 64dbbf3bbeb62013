/*
 * Rx error consumer that logs each received throwable at error level through Timber.
 */
package com.jalnenix.chelsea.screen.matchcenter

import io.reactivex.functions.Consumer
import timber.log.Timber

object ThrowableLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) = Timber.e(throwable)
}
