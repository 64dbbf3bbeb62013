/*
 * A Retrofit GET that fetches a collection's init data from network, site and base64 article-id
 * path segments as a Single.
 */
package io.swagger.client.api

import io.reactivex.Single
import io.swagger.client.model.livefyre.CollectionInfo
import retrofit2.http.GET
import retrofit2.http.Path

interface LivefyreApi {
    @GET("bs3/v3.1/{network}/{siteId}/{b64articleId}/init")
    fun collectionInfo(@Path("network") network: String, @Path("siteId") siteId: String, @Path("b64articleId") b64articleId: String): Single<CollectionInfo>

}
