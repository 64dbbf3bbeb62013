/*
 * A completed login report maps to false, the not-new-user answer.
 */
package com.jalnenix.chelsea.interactor

import io.reactivex.functions.Function

object LoginSuccessMapper : Function<Void, Boolean> {
  override fun apply(value: Void) = false
}
