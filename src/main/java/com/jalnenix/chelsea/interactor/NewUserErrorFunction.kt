package com.jalnenix.chelsea.interactor

import io.reactivex.functions.Function
import com.jalnenix.chelsea.ext.parseErrorResponse

class NewUserErrorFunction(
  private val interactor: SuccessInteractor
) : Function<Throwable, Boolean> {
  override fun apply(error: Throwable): Boolean {
    // A null parse result is rethrown too, so unparsable errors still fail the stream.
    val errorResponse = interactor.moshi.parseErrorResponse(error)
    // Only error code 500100 is mapped to "not a new user"; anything else is rethrown
    if (errorResponse == null || errorResponse.code != 500100) {
      throw error
    }
    return false
  }
}
