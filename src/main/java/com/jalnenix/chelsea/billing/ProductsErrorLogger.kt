/*
 * Logs failures of the product list fetch through Timber at error level.
 */
package com.jalnenix.chelsea.billing

import io.reactivex.functions.Consumer

import timber.log.Timber

internal object ProductsErrorLogger : Consumer<Throwable> {

    override fun accept(throwable: Throwable?) {
        Timber.e(throwable)
    }
}
