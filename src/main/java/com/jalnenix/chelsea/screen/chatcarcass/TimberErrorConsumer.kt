/*
 * Logs a received value at error level through Timber after casting it to Throwable.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import io.reactivex.functions.Consumer

import timber.log.Timber

object TimberErrorConsumer : Consumer<Any> {
    override fun accept(t: Any?) {
        val th = t as Throwable
        Timber.e(th)
    }
}
