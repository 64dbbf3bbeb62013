/*
 * Turns a failed membership change into a ResponseData that carries the parsed error, so callers
 * receive it as a value.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.repository.model.ResponseData
import io.reactivex.functions.Function
import com.jalnenix.chelsea.ext.parseErrorResponse

class ChangeClubMembershipErrorMapper(private val interactor: SupportersClubsInteractor) : Function<Throwable, ResponseData<*>> {
  override fun apply(error: Throwable): ResponseData<*> {
    val errorResponse = interactor.moshi.parseErrorResponse(error)
    // If the error body cannot be parsed, throwing here makes the Single fail instead of emitting.
    if (errorResponse == null) {
      throw error
    }
    return ResponseData(null, errorResponse)
  }
}
