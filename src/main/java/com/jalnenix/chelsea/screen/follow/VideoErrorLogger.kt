/*
 * Logs any error it receives through Timber at error level.
 */
package com.jalnenix.chelsea.screen.follow

import io.reactivex.functions.Consumer
import timber.log.Timber

object VideoErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Timber.e(it)
    }
}
