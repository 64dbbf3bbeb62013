package com.jalnenix.chelsea.interactor

import androidx.transition.R
import co.ix.chelsea.repository.model.ResponseData
import io.reactivex.functions.Function

class ChangeClubMembershipErrorMapper(private val interactor: SupportersClubsInteractor) : Function<Throwable, ResponseData<*>> {
  override fun apply(error: Throwable): ResponseData<*> {
    val errorResponse = R.id.parseErrorResponse(interactor.moshi, error)
    // Only errors that parse into an error response become data; others keep failing.
    if (errorResponse == null) {
      throw error
    }
    return ResponseData(null, errorResponse)
  }
}
