package com.jalnenix.chelsea.bootstrap

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.HEAD

/**
 * Asks the configuration server whether it answers; the path resolves against the Retrofit base URL.
 */
interface CheckServerConnectionApi {
    @HEAD("bootstrap.multilang.json")
    fun check(): Single<Response<Void>>
}
