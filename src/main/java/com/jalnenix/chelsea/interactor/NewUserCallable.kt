/*
 * Supplies true as the result when the registration report completes without error.
 */
package com.jalnenix.chelsea.interactor

import java.util.concurrent.Callable

object NewUserCallable : Callable<Boolean> {
  override fun call() = true
}
