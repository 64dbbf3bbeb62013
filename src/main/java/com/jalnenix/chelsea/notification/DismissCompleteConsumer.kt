/*
 * A Consumer that ignores each Unit value it receives.
 */
package com.jalnenix.chelsea.notification

import io.reactivex.functions.Consumer

internal object DismissCompleteConsumer : Consumer<Unit> {
    override fun accept(t: Unit) = Unit
}
