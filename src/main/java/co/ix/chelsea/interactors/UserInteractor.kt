/*
 * Edits the user profile remotely. editProfile loads the account info, maps it to a profile
 * parameter, applies the caller's update function and sends the result through editUserProfile.
 * editUserProfile fetches a JWT token and passes it with the profile to the lambda API. Callers
 * receive results on the main thread.
 */
package co.ix.chelsea.interactors


import co.ix.chelsea.auth.gigya.repository.AuthInteractor

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.swagger.client.api.LambdaCDNApi
import io.swagger.client.model.RegisterPurchase
import io.swagger.client.model.UserProfileParameter
import io.swagger.client.model.UserProfileParameterPrivacy
import co.ix.chelsea.auth.gigya.models.local.toUserProfileParameter

class UserInteractor(
    val authInteractor: AuthInteractor,
    val lambdaApi: LambdaCDNApi
) {
    /**
     * The update function runs on the main thread because observeOn comes before map; fields the
     * function leaves alone are sent as loaded.
     */
    fun editProfile(updateFunction: (UserProfileParameter) -> UserProfileParameter): Single<RegisterPurchase> {
        return authInteractor.accountInfo.fetcher
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { updateFunction(it.toUserProfileParameter()) }
            .flatMap(::editUserProfile)
    }

    /**
     * The API call starts only after the token arrives, so a token error fails the returned Single
     * without any request.
     */
    fun editUserProfile(profile: UserProfileParameter): Single<RegisterPurchase> {
        return authInteractor.getJWTToken().flatMap { jwtToken ->
            lambdaApi.editUserProfile(
                jwtToken.token,
                profile
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Saves both privacy flags together over the loaded profile (written from its caller, the
     * privacy settings presenter).
     */
    fun updatePrivacySettings(hideCountry: Boolean, hideProfile: Boolean): Single<RegisterPurchase> =
        editProfile { it.copy(privacy = UserProfileParameterPrivacy(hideCountry = hideCountry, hideProfile = hideProfile)) }
}
