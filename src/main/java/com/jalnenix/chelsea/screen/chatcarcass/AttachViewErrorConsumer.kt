/*
 * Logs any error raised while attaching the view, through Timber with no message.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object AttachViewErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) = Timber.e(e)
}
