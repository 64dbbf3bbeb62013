/*
 * Wraps a successful status in ResponseData, the same type the error mapper emits, so both paths
 * share one result type.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.repository.model.ResponseData
import io.reactivex.functions.Function
import io.swagger.client.model.ChangeClubMembershipStatus

object ChangeClubMembershipSuccessMapper : Function<ChangeClubMembershipStatus, ResponseData<*>> {
  override fun apply(status: ChangeClubMembershipStatus): ResponseData<*> {
    return ResponseData(status)
  }
}
