/*
 * Retrofit GET calls that build content URLs by putting their arguments into path templates. Feed
 * files carry their filters as dot-separated parts of the file name, while profile screens use
 * slash-separated segments. Each call emits one parsed model as a Single. Path values are
 * URL-encoded, except for mobilePage's contentPath.
 */
package io.swagger.client.api

import io.reactivex.Single
import io.swagger.client.model.ClubsNewsFeed
import io.swagger.client.model.MobileNewsFeed
import io.swagger.client.model.Page
import io.swagger.client.model.RichTextScreen
import io.swagger.client.model.VideoFeed
import retrofit2.http.GET
import retrofit2.http.Path

interface ContentApi {
    /**
     * For example, language "en", version "v1", startPageIndex 0, pageSize 10 and contentType
     * "all" give content/exampleclub/en.clubsnewsfeed.v1.0.10.all.json.
     */
    @GET("content/exampleclub/{language}.clubsnewsfeed.{version}.{startPageIndex}.{pageSize}.{contentType}.json")
    fun clubsNewsFeed(@Path("language") language: String, @Path("version") version: String, @Path("startPageIndex") startPageIndex: Int, @Path("pageSize") pageSize: Int, @Path("contentType") contentType: String): Single<ClubsNewsFeed>

    /**
     * These four screen calls differ only in their final path segment, and each returns a
     * RichTextScreen.
     */
    @GET("{language}/{version}/user/profile/collectibles-settings")
    fun getCollectiblesSettingsScreen(@Path("language") language: String, @Path("version") version: String): Single<RichTextScreen>

    @GET("{language}/{version}/user/profile/join-us")
    fun getJoinUsScreen(@Path("language") language: String, @Path("version") version: String): Single<RichTextScreen>

    @GET("{language}/{version}/user/profile/thank-you")
    fun getThankYouScreen(@Path("language") language: String, @Path("version") version: String): Single<RichTextScreen>

    @GET("{language}/{version}/user/profile/verify-later")
    fun getVerifyLaterScreen(@Path("language") language: String, @Path("version") version: String): Single<RichTextScreen>

    @GET("content/exampleclub/{language}.mobilenewsfeed.{version}.{startPageIndex}.{pageSize}.{matchId}.json")
    fun mobileNewsFeed(@Path("language") language: String, @Path("version") version: String, @Path("startPageIndex") startPageIndex: Int, @Path("pageSize") pageSize: Int, @Path("matchId") matchId: Int): Single<MobileNewsFeed>

    /**
     * Because encoded = true, the slashes in contentPath stay as path separators, so "a/b"
     * requests a/b.page.v1.json for version "v1".
     */
    @GET("{contentPath}.page.{version}.json")
    fun mobilePage(@Path(value = "contentPath", encoded = true) contentPath: String, @Path("version") version: String): Single<Page>

    /**
     * Here contentPath is encoded by Retrofit, so any slash in it is escaped rather than treated
     * as a separator.
     */
    @GET("content/exampleclub/{language}/{contentPath}.page.{version}.json")
    fun page(@Path("language") language: String, @Path("contentPath") contentPath: String, @Path("version") version: String): Single<Page>

    /**
     * tagIds is turned into path text by Retrofit's string conversion of the whole list, because
     * it fills a single placeholder.
     */
    @GET("content/exampleclub/{language}.videofeed.{version}.{startPageIndex}.{pageSize}.{yearFilter}.{matchId}.{contentType}.{channel}.{tagIds}.json")
    fun videoFeed(@Path("language") language: String, @Path("version") version: String, @Path("startPageIndex") startPageIndex: Int, @Path("pageSize") pageSize: Int, @Path("yearFilter") yearFilter: Int, @Path("matchId") matchId: Int, @Path("contentType") contentType: String, @Path("channel") channel: String, @Path("tagIds") tagIds: kotlin.collections.List<String>): Single<VideoFeed>

}
