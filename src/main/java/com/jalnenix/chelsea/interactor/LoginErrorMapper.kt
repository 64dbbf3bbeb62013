/*
 * Maps any login-report failure to false, so the error never reaches subscribers.
 */
package com.jalnenix.chelsea.interactor

import io.reactivex.functions.Function

object LoginErrorMapper : Function<Throwable, Boolean> {
  override fun apply(value: Throwable) = false
}
