/*
 * Declares Retrofit calls for static reference lists, the countries and the payment products, each
 * as a Single list.
 */
package io.swagger.client.api

import io.reactivex.Single
import io.swagger.client.model.Country
import io.swagger.client.model.LiveStreamProduct
import retrofit2.http.GET
import retrofit2.http.Path

interface StaticApi {

    @GET("info/{language}/{version}/countries.json")
    fun countries(@Path(value = "language") language: String,
                  @Path(value = "version") version: String): Single<List<Country>>

    /**
     * Unlike countries, this path has no language segment, so one product list serves every
     * language.
     */
    @GET("info/{version}/payment/products.json")
    fun products(@Path(value = "version") version: String): Single<List<LiveStreamProduct>>
}
