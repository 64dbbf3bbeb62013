/*
 * Logs any failure while listening for chat room updates through Timber at error level.
 */
package com.jalnenix.chelsea.interactor.chat

import io.reactivex.functions.Consumer
import timber.log.Timber

object ChatRoomUpdatesErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t, "Listening for Chat Room updates - failed.")
    }
}
