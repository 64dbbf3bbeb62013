/*
 * Declares Retrofit calls to a forum and groups service, each returning an RxJava Single of the
 * parsed reply. Every path fixes its action and output=json in the query string, and Retrofit
 * appends the method's @Query values after these. Callers therefore supply only the parts that
 * vary, such as the devkey and the ids. No call depends on the state of another, so they can be
 * made in any order.
 */
package io.swagger.client.api

import io.reactivex.Single
import io.swagger.client.model.onesite.BaseOneSiteResponse
import io.swagger.client.model.onesite.BoardList
import io.swagger.client.model.onesite.ClubList
import io.swagger.client.model.onesite.CreateThread
import io.swagger.client.model.onesite.OptionalClubList
import io.swagger.client.model.onesite.PostList
import io.swagger.client.model.onesite.ThreadInfo
import io.swagger.client.model.onesite.ThreadList
import retrofit2.http.GET
import retrofit2.http.Query

interface OneSiteApi {

    @GET("ugcForum?action=getBoardList&output=json")
    fun boardList(@Query(value = "devkey") devkey: String,
                  @Query(value = "blog_id") blogId: Int): Single<BoardList>

    @GET("svcGroups?action=viewGroup&output=json")
    fun clubInfo(@Query(value = "devkey") devKey: String,
                 @Query(value = "groupID") groupId: Int): Single<ClubList>

    /**
     * This GET creates a post. The content and author go out as query parameters, so Retrofit
     * URL-encodes the post text, and user_relation=moderator is sent on every call.
     */
    @GET("ugcForumPost?action=createPost&user_relation=moderator&output=json")
    fun createPost(@Query(value = "devkey") devkey: String,
                   @Query(value = "thread_id") threadId: Int,
                   @Query(value = "node_id") nodeId: Int,
                   @Query(value = "post_content") postContent: String,
                   @Query(value = "created_by") userId: String): Single<CreateThread>

    /**
     * Paging uses page and num. The sortKey and sortOrder values are passed through exactly as
     * given, with no checks here.
     */
    @GET("ugcForumThread?action=getPosts&output=json")
    fun postList(@Query(value = "devkey") devkey: String,
                 @Query(value = "thread_id") threadId: Int,
                 @Query(value = "page") oneSitePageIndex: Int,
                 @Query(value = "num") oneSitePageSize: Int,
                 @Query(value = "sort_key") sortKey: String,
                 @Query(value = "sort_order") sortOrder: String): Single<PostList>

    /**
     * Sends action=postFlag with the entity's xrefID and xrefType plus the reporterID, and parses
     * the reply only as the base response type.
     */
    @GET("svcModeration?action=postFlag&output=json")
    fun reportEntity(@Query(value = "devkey") devKey: String,
                     @Query(value = "xrefID") entityId: String,
                     @Query(value = "xrefType") entityType: String,
                     @Query(value = "reporterID") reporterId: String): Single<BaseOneSiteResponse>

    @GET("ugcForumThread?action=getThreadInfo&output=json")
    fun threadInfo(@Query(value = "devkey") devKey: String,
                   @Query(value = "thread_id") threadId: Int): Single<ThreadInfo>

    /**
     * This takes the same sort and paging parameters as postList but in a different argument
     * order, so positional callers must follow this signature.
     */
    @GET("ugcForum?action=getThreads&output=json")
    fun threadList(@Query(value = "devkey") devkey: String,
                   @Query(value = "forum_id") forumId: Int,
                   @Query(value = "sort_key") sortKey: String,
                   @Query(value = "sort_order") sortOrder: String,
                   @Query(value = "page") pageIndex: Int,
                   @Query(value = "num") pageSize: Int): Single<ThreadList>

    @GET("svcGroups?action=getUserGroups&output=json")
    fun usersClubList(@Query(value = "devkey") devKey: String,
                      @Query(value = "userID") userId: String,
                      @Query(value = "page") pageIndex: Int? = null,
                      @Query(value = "perPage") pageSize: Int? = null,
                      @Query(value = "order") order: String? = "display_name_asc"): Single<OptionalClubList>
}
