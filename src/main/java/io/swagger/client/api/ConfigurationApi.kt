/*
 * Retrofit calls that each fetch one fixed JSON file relative to the base URL and emit it once as
 * a Single.
 */
package io.swagger.client.api

import io.reactivex.Single
import io.swagger.client.model.ClosestMatch
import io.swagger.client.model.MultilangBootstrap
import retrofit2.http.GET

interface ConfigurationApi {
    @GET("closest.match.json")
    fun closestMatch(): Single<ClosestMatch>

    @GET("bootstrap.multilang.json")
    fun multilangBootstrap(): Single<MultilangBootstrap>

}
