/*
 * Declares Retrofit GET calls that read sport data from JSON files, each returning an RxJava
 * Single. Every path starts with language and version segments, and the rest of the file path is
 * built from the method arguments. Retrofit escapes each @Path value because none is marked
 * encoded, so a slash inside an argument cannot add a path segment. Calls are independent and
 * share no state.
 */
package io.swagger.client.api

import io.reactivex.Single
import io.swagger.client.model.Fixture
import io.swagger.client.model.Follow
import io.swagger.client.model.Lineups
import io.swagger.client.model.LiveStreamCard
import io.swagger.client.model.MatchStatistics
import io.swagger.client.model.Matches
import io.swagger.client.model.MoreNavigationItem
import io.swagger.client.model.Page
import io.swagger.client.model.Scoreboard
import io.swagger.client.model.StandingTable
import io.swagger.client.model.TargetedFollow
import retrofit2.http.GET
import retrofit2.http.Path

interface SportApi {

    @GET("{language}/{version}/dashboard/first-team-championship-dashboard.json")
    fun championshipDashboard(@Path(value = "language") language: String,
                              @Path(value = "version") version: String): Single<Matches>

    @GET("{language}/{version}/content/{page}.json")
    fun contentPage(@Path(value = "language") language: String,
                    @Path(value = "version") version: String,
                    @Path(value = "page") page: String): Single<Page>

    /**
     * Three arguments form one file name joined by dots, placed under the fixturePageType folder.
     * For example, teamTagId t1, competition 8 and season 2019 give t1.8.2019.json. The Int values
     * are written in decimal.
     */
    @GET("{language}/{version}/{fixturePageType}/{teamTagId}.{competition}.{season}.json")
    fun fixtures(@Path(value = "language") language: String,
                 @Path(value = "version") version: String,
                 @Path(value = "fixturePageType") fixturePageType: String,
                 @Path(value = "teamTagId") teamTagId: String,
                 @Path(value = "competition") competition: Int,
                 @Path(value = "season") season: Int): Single<List<Fixture>>

    @GET("{language}/{version}/follow.json")
    fun follow(@Path(value = "language") language: String,
               @Path(value = "version") version: String): Single<Follow>

    /**
     * Lineups, scoreboard and statistics share the matches/{matchId} prefix and differ only in the
     * final file name.
     */
    @GET("{language}/{version}/matches/{matchId}/lineups.json")
    fun lineups(@Path(value = "language") language: String,
                @Path(value = "version") version: String,
                @Path(value = "matchId") matchId: Int): Single<Lineups>

    @GET("{language}/{version}/moremenu.json")
    fun moreMenu(@Path(value = "language") language: String,
                 @Path(value = "version") version: String): Single<List<MoreNavigationItem>>

    /**
     * Despite its name, this reads summary.json and parses it as a Scoreboard.
     */
    @GET("{language}/{version}/matches/{matchId}/summary.json")
    fun scoreboard(@Path(value = "language") language: String,
                   @Path(value = "version") version: String,
                   @Path(value = "matchId") matchId: Int): Single<Scoreboard>

    /**
     * Standings use the same competition.season naming, so competition 8 and season 2019 give
     * standings/8.2019.json.
     */
    @GET("{language}/{version}/standings/{competition}.{season}.json")
    fun standings(@Path(value = "language") language: String,
                  @Path(value = "version") version: String,
                  @Path(value = "competition") competition: Int,
                  @Path(value = "season") season: Int): Single<StandingTable>

    @GET("{language}/{version}/matches/{matchId}/statistics.json")
    fun statistics(@Path(value = "language") language: String,
                   @Path(value = "version") version: String,
                   @Path(value = "matchId") matchId: Int): Single<MatchStatistics>

    @GET("{language}/{version}/targeted.follow.json")
    fun targetedFollow(@Path(value = "language") language: String,
                       @Path(value = "version") version: String): Single<TargetedFollow>

    /**
     * The reply is parsed as a list, so an empty JSON array yields an empty list rather than an
     * error.
     */
    @GET("{language}/{version}/livestream.json")
    fun targetedLiveStream(@Path(value = "language") language: String,
                           @Path(value = "version") version: String): Single<List<LiveStreamCard>>
}
