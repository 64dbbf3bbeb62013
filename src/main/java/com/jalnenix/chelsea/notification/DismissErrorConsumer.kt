/*
 * Logs errors from observing in-app message dismissals through Timber at error level.
 */
package com.jalnenix.chelsea.notification

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object DismissErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t, "Can't observe IAM dismiss event")
    }
}
