/*
 * Logs any throwable it receives as an error through Timber, and does nothing else.
 */
package com.jalnenix.chelsea.screen.article

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object BuyLiveStreamErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Timber.e(t)
    }
}
