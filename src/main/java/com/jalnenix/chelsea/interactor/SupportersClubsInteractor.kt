/*
 * Supplies supporters' club data: a cached club list in the language given at construction, each
 * club's members fetched 100 per page and merged, and membership changes. For a change, a success
 * becomes ResponseData with a status. A server error whose body the error mapper can parse, using
 * this class's moshi, becomes ResponseData with an error.
 */
package com.jalnenix.chelsea.interactor

import co.ix.chelsea.repository.base.BaseInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.repository.model.ResponseData
import com.squareup.moshi.Moshi
import io.swagger.client.api.ExecuteApi
import io.swagger.client.api.LambdaCDNApi
import io.swagger.client.api.SupportersClubsApi
import io.reactivex.Single
import io.swagger.client.model.ChangeClubMembershipStatus
import io.swagger.client.model.SupportersClub
import io.swagger.client.model.SupportersClubMembershipStatus
import io.swagger.client.model.SupportersClubMembershipResponse

class SupportersClubsInteractor(
  val supportersClubsApi: SupportersClubsApi,
  val executeApi: ExecuteApi,
  val lambdaApi: LambdaCDNApi,
  val moshi: Moshi,
  val lang: String
) : BaseInteractor() {

  /**
   * The feed is built on first read and always uses the lang passed at construction.
   */
  val supportersClubs: CachedFeed<List<SupportersClub>> by lazy { cached(supportersClubsApi.allClubs(lang)) }

  val membersList by lazy {
    // Pages merge as a set union of users, keeping first-seen order and taking the newest
    // pagination. Loading continues while merged users number fewer than totalItems: with a total
    // of 250, it continues at 100 and 200 and stops at 250.
    pagedWithParams(
      pagesCombiner = { current: SupportersClubMembershipResponse, new: SupportersClubMembershipResponse ->
        // Merge pages without duplicating members
        val users = current.users.toMutableSet()
        users.addAll(new.users)
        current.copy(new.pagination, users.toList())
      },
      hasNextRule = { response: SupportersClubMembershipResponse ->
        response.users.size < response.pagination.totalItems
      },
      apiRequest = { clubId: String, page: Int ->
        lambdaApi.clubMembers(clubId, page, 100)
      }
    )
  }

  /**
   * An error whose body parses into an error response is delivered as data; other errors fail.
   */
  @Suppress("UNCHECKED_CAST")
  fun changeClubMembershipStatus(userId: String, clubId: String, status: SupportersClubMembershipStatus): Single<ResponseData<ChangeClubMembershipStatus>> =
    executeApi.changeClubMembershipStatus(userId, clubId, status.value)
      .map(ChangeClubMembershipSuccessMapper)
      .onErrorReturn(ChangeClubMembershipErrorMapper(this)) as Single<ResponseData<ChangeClubMembershipStatus>>
}
