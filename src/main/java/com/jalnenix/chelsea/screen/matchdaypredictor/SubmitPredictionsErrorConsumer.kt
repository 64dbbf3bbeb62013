/*
 * Error path for the zip of token and account: logs the throwable, clears refreshOnAuthLocked and
 * sends nothing.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import io.reactivex.functions.Consumer
import timber.log.Timber

internal class SubmitPredictionsErrorConsumer(private val owner:SubmitPredictionsAuthorisationDialog):Consumer<Throwable>{
    override fun accept(t: Throwable) {
        Timber.e(t)
        owner.presenter.refreshOnAuthLocked = false
    }
}
