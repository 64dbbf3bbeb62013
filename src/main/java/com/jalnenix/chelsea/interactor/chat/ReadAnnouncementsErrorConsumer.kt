/*
 * Logs failures to load read announcement ids through Timber at error level.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Consumer
import timber.log.Timber

object ReadAnnouncementsErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
