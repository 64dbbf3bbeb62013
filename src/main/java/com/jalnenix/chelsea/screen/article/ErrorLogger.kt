/*
 * Logs a Throwable through Timber. ZERO and ONE are shared instances, and both ids log it the same
 * way.
 */
package com.jalnenix.chelsea.screen.article

import io.reactivex.functions.Consumer
import timber.log.Timber

class ErrorLogger<T>(private val id: Int) : Consumer<T> {

    companion object {
        val ZERO = ErrorLogger<Any>(0)
        val ONE = ErrorLogger<Any>(1)
    }

    override fun accept(t: T) {
        // The value must be a Throwable, or the cast fails. Any id other than 0 or 1 throws
        // NullPointerException.
        when (id) {
            0 -> Timber.e(t as Throwable)
            1 -> Timber.e(t as Throwable)
            else -> throw NullPointerException()
        }
    }
}
