package com.jalnenix.chelsea.billing

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Error handler for the chain. Logs error.
 * */
object DataSourceErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
