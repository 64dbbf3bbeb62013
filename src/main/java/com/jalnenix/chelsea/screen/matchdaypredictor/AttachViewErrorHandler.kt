/*
 * Logs each value it receives as a Throwable through Timber.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import io.reactivex.functions.Consumer
import timber.log.Timber

object AttachViewErrorHandler : Consumer<Any> {
    override fun accept(t: Any) {
        Timber.e(t as Throwable)
    }
}
