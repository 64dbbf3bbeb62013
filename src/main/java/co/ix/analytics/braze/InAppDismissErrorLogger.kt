/*
 * An Rx error consumer that logs failures in observing in-app message dismissal through Timber.
 */
package co.ix.analytics.braze

import io.reactivex.functions.Consumer
import timber.log.Timber

object InAppDismissErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "Can't observe IAM dismiss event")
    }
}
