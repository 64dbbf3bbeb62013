package com.jalnenix.chelsea.interactor

import com.squareup.moshi.Moshi
import io.reactivex.Single
import io.swagger.client.api.ExecuteApi
import io.swagger.client.api.SuccessApi

/**
 * Holds the APIs and Moshi; error mappers read moshi to parse failures.
 */
class SuccessInteractor(
  val successApi: SuccessApi,
  val executeApi: ExecuteApi,
  val moshi: Moshi
) {

  /**
   * Reports a finished registration: true for a new user, false when the server answers that the
   * account is already known (500100).
   */
  fun isNewUser(uid: String): Single<Boolean> =
    successApi.registrationSuccess(uid).toSingle(NewUserCallable).onErrorReturn(NewUserErrorFunction(this))

  /**
   * Reports a login; a login is never a new user, and a failed report does not fail the login.
   */
  fun loginSuccess(uid: String): Single<Boolean> =
    executeApi.loginSuccess(uid).toSingleDefault(false).onErrorReturn(LoginErrorMapper)
}
