/*
 * Logs errors from the message options stream through Timber, with no message.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object MessageOptionsErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) = Timber.e(e)
}
