/*
 * Logs a failed prediction submission and resets the presenter's refreshOnAuthLocked flag to
 * false.
 */
package com.jalnenix.chelsea.screen.matchdaypredictor

import io.reactivex.functions.Consumer
import timber.log.Timber

class SendPredictionsErrorConsumer(private val presenter: MatchDayPredictorScreenPresenter) :
        Consumer<Any> {
    override fun accept(t: Any) {
        Timber.e(t as Throwable)
        presenter.refreshOnAuthLocked = false
    }
}
