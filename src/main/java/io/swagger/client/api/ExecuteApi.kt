package io.swagger.client.api

import io.reactivex.Completable
import io.reactivex.Single
import io.swagger.client.model.ChangeClubMembershipStatus
import io.swagger.client.model.CheckInUser
import io.swagger.client.model.OneSiteUserFor
import io.swagger.client.model.RegisterPurchase
import io.swagger.client.model.ResetUserPassword
import io.swagger.client.model.SocialRegistered
import io.swagger.client.model.SubmitPredictions
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ExecuteApi {
    /**
     * Changes club membership status
     * 
     * @param status The new status
     */
    @FormUrlEncoded
    @POST("supporters-clubs/change-club-membership-status")
    fun changeClubMembershipStatus(@Field("gigyaUserId") gigyaUserId: String, @Field("clubId") clubId: String, @Field("status") status: String): Single<ChangeClubMembershipStatus>

    /**
     * matchId is part of the path, but userId is sent as a form field in the body.
     */
    @FormUrlEncoded
    @POST("{language}/{version}/match/{matchId}/check-in-user")
    fun checkInUser(@Path("language") language: String, @Path("version") version: String, @Path("matchId") matchId: Int, @Field("userId") userId: String): Single<CheckInUser>

    /**
     * This is a POST with no form body, so userId travels only in the query string.
     */
    @POST("{language}/{version}/predictionsgame/games/{matchId}/predictions/delete")
    fun deletePredictions(@Path("language") language: String, @Path("version") version: String, @Path("matchId") matchId: Int, @Query("userId") userId: String): Completable

    /**
     * The query key is account_id, whereas oneSiteUserFor sends accountId as a form field.
     */
    @GET("user/login/success")
    fun loginSuccess(@Query("account_id") accountId: String): Completable

    /**
     * @param accountId The Gigya User ID
     */
    @FormUrlEncoded
    @POST("user/registration/one-site")
    fun oneSiteUserFor(@Field("accountId") accountId: String): Single<OneSiteUserFor>

    /**
     * Uses the same account_id spelling as loginSuccess.
     */
    @GET("user/registration/success")
    fun registrationSuccess(@Query("account_id") accountId: String): Completable

    /**
     * Marks a chat message as inappropriate
     * 
     * @param messageId Id of the message to be marked as reportable
     * @param channelUrl Url of the channel to which this message belongs to. This url can be obtained from the chat hub call
     */
    @FormUrlEncoded
    @POST("services/chat/report")
    fun reportChatMessage(@Field("messageId") messageId: String, @Field("channelUrl") channelUrl: String): Single<SubmitPredictions>

    /**
     * @param socialLinking  (optional)
     */
    @GET("user/reset-password")
    fun resetUserPassword(@Query("email") email: String, @Query("socialLinking") socialLinking: Boolean?): Single<ResetUserPassword>

    /**
     * This query key is accountId, not the account_id used by the other success calls.
     */
    @GET("user/reset-password/success")
    fun resetUserPasswordSuccess(@Query("accountId") accountId: String): Single<RegisterPurchase>

    /**
     * The email goes in the URL query string, not in a body.
     */
    @GET("user/social-registered")
    fun socialRegistered(@Query("email") email: String): Single<SocialRegistered>

}
