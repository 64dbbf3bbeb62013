/*
 * Fetches every supporters club for one language as a Single list, read from a per-language JSON
 * file.
 */
package io.swagger.client.api

import io.reactivex.Single
import io.swagger.client.model.SupportersClub
import retrofit2.http.GET
import retrofit2.http.Path

interface SupportersClubsApi {

    @GET("{language}/all-clubs.json")
    fun allClubs(@Path(value = "language") language: String): Single<List<SupportersClub>>
}
