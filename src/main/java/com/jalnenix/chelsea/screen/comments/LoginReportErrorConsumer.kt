/*
 * Logs a failed report request and shows the presenter's error toast. LoginReportDoneAction clears
 * the in-flight mark separately.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Consumer
import timber.log.Timber

class LoginReportErrorConsumer<T>(private val outer: LoginJwtTokenConsumer) : Consumer<T> {
    override fun accept(t: T) {
        val error = t as Throwable
        Timber.e(error, "Failed to report comment!")
        outer.outer.outer.outer.outer.presenter.showErrorToast()
    }
}
