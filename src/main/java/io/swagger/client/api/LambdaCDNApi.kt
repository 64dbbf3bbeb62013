package io.swagger.client.api

import io.reactivex.Single
import io.swagger.client.CollectionFormats
import io.swagger.client.model.BoxsetInfo
import io.swagger.client.model.BoxsetVideoItem
import io.swagger.client.model.ChatHub
import io.swagger.client.model.CreateComment
import io.swagger.client.model.ExtendedVideoFeed
import io.swagger.client.model.FullUserProfile
import io.swagger.client.model.GetComments
import io.swagger.client.model.GetCommentsReplies
import io.swagger.client.model.GetConversationInfo
import io.swagger.client.model.GetLeaderboardUserPosition
import io.swagger.client.model.GetLiveStreamAvailabilityStatus
import io.swagger.client.model.GetPredictionsLeaderboard
import io.swagger.client.model.GetRiddleEmbedCodeTemplate
import io.swagger.client.model.GetUserBadges
import io.swagger.client.model.GetUserPredictionsStatistics
import io.swagger.client.model.LiveStreamScheduleParameter
import io.swagger.client.model.LiveStreamScheduleStatus
import io.swagger.client.model.MatchCheckIn
import io.swagger.client.model.MatchMediaCards
import io.swagger.client.model.MiniUserProfile
import io.swagger.client.model.PredictionsGameUserViewState
import io.swagger.client.model.RegisterPurchase
import io.swagger.client.model.SubmitPredictions
import io.swagger.client.model.SubmitPredictionsParameter
import io.swagger.client.model.SupportersClubMembershipResponse
import io.swagger.client.model.UserChatRegistration
import io.swagger.client.model.UserCheckins
import io.swagger.client.model.UserProfileBackgroundImage
import io.swagger.client.model.UserProfileParameter
import io.swagger.client.model.VideoInfo
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LambdaCDNApi {
    /**
     * @param signatureDuration  (optional)
     */
    @GET("video/channel-info")
    fun channelInfo(@Query("bucket") bucket: String, @Query("channelId") channelId: String, @Query("signatureDuration") signatureDuration: String?): Single<VideoInfo>

    /**
     * Get the members from a given clubId
     * 
     * @param clubId The club id.
     * @param startPageIndex Page number to start the search
     */
    @GET("supporters-clubs/members")
    fun clubMembers(@Query("clubId") clubId: String, @Query("startPageIndex") startPageIndex: Int, @Query("pageSize") pageSize: Int): Single<SupportersClubMembershipResponse>

    /**
     * Create a comment
     * 
     * @param userToken  Token of the User
     * @param body Comment text. (Max body length allowed counts only the comment text)
     * @param parentCommentId  (optional)
     * @param taggedUserIds ids of the user tagged in the comment, represented as a CSV (optional)
     */
    @FormUrlEncoded
    @POST("{language}/{version}/comments/create")
    fun createComment(@Path("language") language: String, @Path("version") version: String, @Query("contentId") contentId: String, @Query("userToken") userToken: String, @Field("body") body: String, @Query("parentCommentId") parentCommentId: String?, @Query("taggedUserIds") taggedUserIds: CollectionFormats.CSVParams?): Single<CreateComment>

    /**
     * Delete a comment.  Comment must be owned by the given user
     * 
     * @param commentId Id of the comment/reply to be deleted
     */
    @DELETE("{language}/{version}/comments/delete")
    fun deleteComment(@Path("language") language: String, @Path("version") version: String, @Query("contentId") contentId: String, @Query("userToken") userToken: String, @Query("commentId") commentId: String): Single<SubmitPredictions>

    /**
     * Removed user data
     * 
     * @param userToken User token
     */
    @POST("user/delete")
    fun deleteUser(@Query("userToken") userToken: String): Single<SubmitPredictions>

    /**
     * @param userToken Token of the User
     * @param userProfile The user profile info
     */
    @POST("user/profile/edit")
    fun editUserProfile(@Query("userToken") userToken: String, @Body userProfile: UserProfileParameter): Single<RegisterPurchase>

    /**
     * Same eight values in the same order as ContentApi.videoFeed. Here language is its own
     * segment, there is no content/exampleclub prefix and no .json suffix.
     */
    @GET("{language}/videofeed.{version}.{startPageIndex}.{pageSize}.{yearFilter}.{matchId}.{contentType}.{channel}.{tagIds}")
    fun extendedVideoFeed(@Path("language") language: String, @Path("version") version: String, @Path("startPageIndex") startPageIndex: Int, @Path("pageSize") pageSize: Int, @Path("yearFilter") yearFilter: Int, @Path("matchId") matchId: Int, @Path("contentType") contentType: String, @Path("channel") channel: String, @Path("tagIds") tagIds: kotlin.collections.List<String>): Single<ExtendedVideoFeed>

    /**
     * Get the details of a boxset video
     */
    @GET("{language}/video/boxset")
    fun getBoxsetInfo(@Path("language") language: String, @Query("contentPath") contentPath: String): Single<BoxsetInfo>

    /**
     * Only language is in the path; bucket and videoId go in the query string.
     */
    @GET("{language}/video/boxset-item")
    fun getBoxsetVideoItem(@Path("language") language: String, @Query("bucket") bucket: String, @Query("videoId") videoId: String): Single<BoxsetVideoItem>

    /**
     * Get users unread conversations. Has to be restricted to &#39;Latest&#39; Hub for the moment
     * 
     * @param supportersClubIds List of membership IDs that user is in (optional)
     */
    @GET("{language}/{version}/comments/chat-hub")
    fun getChatHub(@Path("language") language: String, @Path("version") version: String, @Query("supportersClubIds") supportersClubIds: CollectionFormats.CSVParams?): Single<ChatHub>

    /**
     * Get a listing of comments given a String contentId
     * 
     * @param threadLimit Number of maximum threads to return
     * @param userId  (optional)
     * @param pagePointer This pointer is part of the comments already fetched, One should pass the pagePointer from the latest page fetched. (optional)
     */
    @GET("{language}/{version}/comments/list")
    fun getComments(@Path("language") language: String, @Path("version") version: String, @Query("contentId") contentId: String, @Query("sorting") sorting: String, @Query("threadLimit") threadLimit: Int, @Query("userId") userId: String?, @Query("pagePointer") pagePointer: String?): Single<GetComments>

    /**
     * Get a listing of replies given a String contentId
     * 
     * @param commentIds Comment IDs of which we want to fetch their replies
     * @param userId  (optional)
     */
    @GET("{language}/{version}/comments/replies")
    fun getCommentsReplies(@Path("language") language: String, @Path("version") version: String, @Query("contentId") contentId: String, @Query("commentIds") commentIds: CollectionFormats.CSVParams, @Query("userId") userId: String?): Single<GetCommentsReplies>

    /**
     * Get conversation info. To get the unread conversations, use &#39;chat-hub&#39;
     */
    @GET("{language}/{version}/comments/conversations/info")
    fun getConversationInfo(@Path("language") language: String, @Path("version") version: String, @Query("contentId") contentId: String): Single<GetConversationInfo>

    /**
     * @param country  (optional)
     * @param roster  (optional)
     */
    @GET("{language}/{version}/predictionsgame/leaderboard/{period}/user-position")
    fun getLeaderboardUserPosition(@Path("language") language: String, @Path("version") version: String, @Path("period") period: String, @Query("userId") userId: String, @Query("country") country: String?, @Query("roster") roster: String?): Single<GetLeaderboardUserPosition>

    /**
     * Check if a channel can stream or not
     * 
     * @param channelId The id of the channel
     * @param userId  (optional)
     */
    @GET("livestream/availability-status")
    fun getLiveStreamAvailabilityStatus(@Query("channelId") channelId: String, @Query("userId") userId: String?): Single<GetLiveStreamAvailabilityStatus>

    /**
     * @param country  (optional)
     * @param roster  (optional)
     */
    @GET("{language}/{version}/predictionsgame/leaderboards/period/{period}/leaderboard")
    fun getPredictionsLeaderboard(@Path("language") language: String, @Path("version") version: String, @Path("period") period: String, @Query("country") country: String?, @Query("roster") roster: String?): Single<GetPredictionsLeaderboard>

    /**
     * Takes no parameters and has no language or version prefix, unlike most calls here.
     */
    @GET("riddle-embed-code-template")
    fun getRiddleEmbedCodeTemplate(): Single<GetRiddleEmbedCodeTemplate>

    /**
     * userId is required for this call, unlike the optional userId in getComments.
     */
    @GET("{language}/{version}/user/badges/list")
    fun getUserBadges(@Path("language") language: String, @Path("version") version: String, @Query("userId") userId: String): Single<GetUserBadges>

    /**
     * Like getUserBadges, this reads by a required userId query parameter under the same language
     * and version prefix.
     */
    @GET("{language}/{version}/user/profile/checkins")
    fun getUserCheckins(@Path("language") language: String, @Path("version") version: String, @Query("userId") userId: String): Single<UserCheckins>

    /**
     * Full and mini profiles share the same parameters and differ only in the final path segment.
     */
    @GET("{language}/{version}/user/profile/full")
    fun getUserFullProfile(@Path("language") language: String, @Path("version") version: String, @Query("userId") userId: String): Single<FullUserProfile>

    /**
     * Returns the smaller MiniUserProfile model for the same userId that getUserFullProfile takes.
     */
    @GET("{language}/{version}/user/profile/mini")
    fun getUserMiniProfile(@Path("language") language: String, @Path("version") version: String, @Query("userId") userId: String): Single<MiniUserProfile>

    /**
     * matchId is in the path here, while matchCheckIn passes it as a query parameter.
     */
    @GET("{language}/{version}/predictionsgame/games/{matchId}/stats")
    fun getUserPredictionsStatistics(@Path("language") language: String, @Path("version") version: String, @Path("matchId") matchId: Int, @Query("userId") userId: String): Single<GetUserPredictionsStatistics>

    /**
     * The response is a bare JSON array, decoded straight into a list with no wrapper model.
     */
    @GET("{language}/{version}/user/profile/background-images")
    fun getUserProfileBackgroundImages(@Path("language") language: String, @Path("version") version: String): Single<List<UserProfileBackgroundImage>>

    /**
     * Like/unlike a comment
     * 
     * @param userToken  Token of the User
     * @param commentId Id of the comment to be liked
     * @param isLiked Whether the comment is liked or unliked
     */
    @POST("{language}/{version}/comments/like")
    fun likeComment(@Path("language") language: String, @Path("version") version: String, @Query("contentId") contentId: String, @Query("userToken") userToken: String, @Query("commentId") commentId: String, @Query("isLiked") isLiked: Boolean): Single<SubmitPredictions>

    /**
     * Get the list of ChannelIds which has been set to be streamed
     * 
     * @param streams The array of channelIds
     * @param userId  (optional)
     */
    @POST("livestream/schedule-status")
    fun liveStreamScheduleStatus(@Body streams: LiveStreamScheduleParameter, @Query("userId") userId: String?): Single<LiveStreamScheduleStatus>

    /**
     * matchId is a query parameter here, whereas matchMediaCards and the predictions calls put it
     * in the path.
     */
    @GET("{language}/{version}/match/check-in")
    fun matchCheckIn(@Path("language") language: String, @Path("version") version: String, @Query("matchId") matchId: Int): Single<MatchCheckIn>

    /**
     * Only path values are used; there is no user parameter, so the request is the same for every
     * user.
     */
    @GET("{language}/{version}/matches/{matchId}/media-cards")
    fun matchMediaCards(@Path("language") language: String, @Path("version") version: String, @Path("matchId") matchId: Int): Single<MatchMediaCards>

    /**
     * @param signatureDuration  (optional)
     */
    @GET("video/media-info")
    fun mediaInfo(@Query("bucket") bucket: String, @Query("mediaId") mediaId: String, @Query("signatureDuration") signatureDuration: String?): Single<VideoInfo>

    /**
     * @param userId  (optional)
     * @param roster  (optional)
     */
    @GET("{language}/{version}/predictionsgame/views/user/state")
    fun predictionsGameUserViewState(@Path("language") language: String, @Path("version") version: String, @Query("userId") userId: String?, @Query("roster") roster: String?): Single<PredictionsGameUserViewState>

    /**
     * @param userToken Token of the User
     * @param channelId Id of livestream
     * @param priceTier price tier of the livestream product
     * @param price price of the livestream product
     * @param currency currency of the livestream product
     * @param receipt Base64 encoded receipt data
     * @param platform Source of the purchase: iOS or Android
     */
    @FormUrlEncoded
    @POST("livestream/register-paywall-purchase")
    fun registerPaywallPurchase(@Query("userToken") userToken: String, @Field("channelId") channelId: String, @Field("priceTier") priceTier: String, @Field("price") price: String, @Field("currency") currency: String, @Field("receipt") receipt: String, @Field("platform") platform: String): Single<RegisterPurchase>

    /**
     * Reports a comment
     * 
     * @param userToken  Token of the User
     * @param commentId Id of the comment to be reported
     */
    @POST("{language}/{version}/comments/report")
    fun reportComment(@Path("language") language: String, @Path("version") version: String, @Query("contentId") contentId: String, @Query("userToken") userToken: String, @Query("commentId") commentId: String): Single<SubmitPredictions>

    /**
     * Flag a user for inappropriate content
     * 
     * @param reportedUserId The id of the user being reported
     * @param reportingUserToken The token of the reporting user
     */
    @POST("{language}/{version}/user/report")
    fun reportUser(@Path("language") language: String, @Path("version") version: String, @Query("reportedUserId") reportedUserId: String, @Query("reportingUserToken") reportingUserToken: String): Single<SubmitPredictions>

    /**
     * Submits user predictions for a given match
     * 
     * @param country  (optional)
     */
    @POST("{language}/{version}/predictionsgame/games/{matchId}/predictions")
    fun submitPredictions(@Path("language") language: String, @Path("version") version: String, @Path("matchId") matchId: Int, @Query("userToken") userToken: String, @Body predictions: SubmitPredictionsParameter, @Query("country") country: String?): Single<SubmitPredictions>

    /**
     * Update a comment.  Comment must be owned by the given user
     * 
     * @param commentId Id of the comment to be updated
     * @param body Comment text to replace the previous one.
     */
    @FormUrlEncoded
    @PATCH("{language}/{version}/comments/update")
    fun updateComment(@Path("language") language: String, @Path("version") version: String, @Query("contentId") contentId: String, @Query("userToken") userToken: String, @Query("commentId") commentId: String, @Field("body") body: String): Single<CreateComment>

    /**
     * accountId is sent in the form body, whereas the token-based calls in this interface send
     * userToken in the query string.
     */
    @FormUrlEncoded
    @POST("user/registration/chat")
    fun userChatRegistration(@Field("accountId") accountId: String): Single<UserChatRegistration>

    /**
     * Submits a flag for a user
     */
    @POST("user/verify")
    fun verifyUser(@Query("userId") userId: String): Single<SubmitPredictions>

    /**
     * @param signatureDuration  (optional)
     */
    @GET("video/info")
    fun videoInfo(@Query("bucket") bucket: String, @Query("mediaId") mediaId: String, @Query("signatureDuration") signatureDuration: String?): Single<VideoInfo>

}
