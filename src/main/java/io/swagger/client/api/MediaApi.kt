/*
 * Declares a single Retrofit call that registers a live-stream purchase and returns an RxJava
 * Single.
 */
package io.swagger.client.api

import io.reactivex.Single
import io.swagger.client.model.RegisterPurchase
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MediaApi {

    @POST("livestream/register-purchase")
    @FormUrlEncoded
    fun registerPurchase(@Field(value = "liveStreamCardId") liveStreamCardId: String,
                         @Field(value = "gigyaUserId") gigyaUserId: String): Single<RegisterPurchase>
}
