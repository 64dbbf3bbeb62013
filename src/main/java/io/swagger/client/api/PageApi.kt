/*
 * Fetches a page document whose path is built from a content path and a version.
 */
package io.swagger.client.api

import io.reactivex.Single
import io.swagger.client.model.Page
import retrofit2.http.GET
import retrofit2.http.Path

interface PageApi {

    /**
     * With encoded = true, slashes in contentPath stay as path separators. Version is still
     * escaped.
     */
    @GET("{contentPath}.page.{version}.json")
    fun mobilePage(@Path(value = "contentPath", encoded = true) contentPath: String,
                   @Path(value = "version") version: String): Single<Page>
}
