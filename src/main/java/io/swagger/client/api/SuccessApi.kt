/*
 * Reports a finished registration by account id. The Completable signals only completion or error.
 */
package io.swagger.client.api

import io.reactivex.Completable
import retrofit2.http.GET
import retrofit2.http.Query

interface SuccessApi {

    @GET("user/registration/success")
    fun registrationSuccess(@Query(value = "account_id") accountId: String): Completable
}
