/*
 * Logs an authorisation failure and resets the presenter's refreshOnAuthLocked flag, reaching the
 * presenter through the callback's parent chain.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import io.reactivex.functions.Consumer
import timber.log.Timber

class AuthorisationErrorConsumer(private val parent: AuthorisationFlowCallback) : Consumer<Any> {
    override fun accept(t: Any) {
        Timber.e(t as Throwable)
        parent.parent.parent.presenter.refreshOnAuthLocked = false
    }
}
