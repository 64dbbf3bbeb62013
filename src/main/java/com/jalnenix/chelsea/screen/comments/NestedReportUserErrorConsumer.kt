/*
 * Logs a failed user report and shows the presenter's error toast, reached through five chained
 * outer references.
 */
package com.jalnenix.chelsea.screen.comments

import io.reactivex.functions.Consumer
import timber.log.Timber

internal class NestedReportUserErrorConsumer(private val outer: NestedReportUserSubscriber) : Consumer<Throwable>{
    override fun accept(e: Throwable?) {
        Timber.e(e, "Failed to report user!")
        outer.outer.outer.outer.outer.presenter.showErrorToast()
    }

}
