/*
 * Logs any error from the account verification stream at Timber's error level, with a fixed
 * message.
 */
package com.jalnenix.chelsea.screen.chatcarcass

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object AccountVerificationErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) = Timber.e(e, "Failed to observe account verification")
}
