package co.ix.chelsea.auth.gigya.repository

import androidx.annotation.Keep

import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.models.AccountInfo
import co.ix.chelsea.auth.gigya.models.AuthInfo
import co.ix.chelsea.auth.gigya.models.JWTTokenResponse
import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder
import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.common.ChelseaNotificationUserManager
import co.ix.chelsea.repository.base.BaseInteractor
import co.ix.chelsea.repository.base.CachedFeed
import co.ix.chelsea.repository.base.Response

import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.gigya.android.sdk.network.adapter.RestAdapter
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.squareup.moshi.Moshi

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.io.IOException

import timber.log.Timber

class AuthInteractor(
    val gigya: Gigya<AccountInfo>,
    val moshi: Moshi,
    val userSettings: UserSettings,
    val notificationUserManager: ChelseaNotificationUserManager
) : BaseInteractor() {

    /**
     * Starts at None so new subscribers get a value at once. It holds only the latest social login
     * result, either success or mapped error.
     */
    val lastSocialAuthSubject = BehaviorSubject.createDefault<Optional<Response<AuthInfo>>>(None)

    val accountInfo: CachedFeed<Account> by lazy {
        // Built on first access and reused. Fetch errors are mapped and then go through
        // LogoutOnErrorHandler before the result is mapped and cached.
        Single
            .create(
                GetAccountRequest(
                    this,
                    mapOf("extraProfileFields" to "phones"),
                    GetAccountErrorMapper
                )
            )
            .onErrorResumeNext(LogoutOnErrorHandler(this, GetAccountErrorMapper))
            .map(GetAccountMapper)
            .cached()
    }

    // Drops the cached account and registers the user id for notifications
    private fun updateLocalUserData(info: AccountInfo) {
        // Clearing the cache makes the next read fetch the account of the user who just logged in.
        accountInfo.cachedValue = null
        val uid = info.uid
        if (uid != null) {
            notificationUserManager.updateUserId(uid)
        } else {
            // A missing uid is logged, not thrown, so the rest of the login flow goes on without a
            // notification user id.
            Timber.e(IllegalStateException("Gigya UUID is null in the onLogin callback"))
        }
    }

    fun getJWTToken(): Single<JWTTokenResponse> {
        // Same code-to-exception mapping as AuthErrorMapper, with a null provider.
        val errorMapper: (GigyaError) -> GigyaException = { error ->
            val userId = userSettings.userInfo?.userId
            val data: String = error.data
            val errorsHolder =
                try {
                    // Data that is not valid ValidationErrorsHolder JSON gives a null holder
                    // instead of failing the mapping.
                    moshi.adapter(ValidationErrorsHolder::class.java).fromJson(data)
                } catch (_: Throwable) {
                    null
                }
            when (error.errorCode) {
                400003 -> createUniqueIdentifierExistsException(null, error, errorsHolder, userId)
                400030 -> createOperationNotAllowedException(null, error, errorsHolder, userId)
                403004 -> createDuplicateNonceException(null, error, errorsHolder, userId)
                403041 -> createAccountDisabledException(null, error, errorsHolder, userId)
                403042 -> createInvalidLoginIdException(null, error, errorsHolder, userId)
                403051, 451001, 451002, 451003 -> createIplockedException(null, error, errorsHolder, userId)
                else -> createCommonException(null, error, errorsHolder, userId)
            }
        }
        // The request runs on the io scheduler and results arrive on the main thread.
        return Single
            .create<JWTTokenResponse> { emitter ->
                gigya.send(
                    "accounts.getJWT",
                    emptyMap(),
                    RestAdapter.POST,
                    JWTTokenResponse::class.java,
                    CommonGigyaCallback(emitter, errorMapper)
                )
            }
            .onErrorResumeNext(LogoutOnErrorHandler(this, errorMapper))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun sendLogoutRequest(errorMapper: (GigyaError) -> GigyaException): Single<GigyaApiResponse> {

        // The Single completes only when the SDK calls back.
        return Single
            .create<GigyaApiResponse> {
                gigya.logout(CommonGigyaCallback<GigyaApiResponse>(it, errorMapper))
            }
            .doFinally {
                // reset data
                userSettings.userInfo = null
                // doFinally runs on success, error and dispose, so local user data is reset even
                // when the logout call fails.
                userSettings.isFirstTimeUserProfileOpened = true
            }
    }

    fun invalidateAccountCache() {
        accountInfo.cachedValue = null
        // No callback is passed, so the result of this account request is not observed here.
        gigya.getAccount(true, null)
    }

    /**
     * Bridges an SDK callback to a Single. Every GigyaError goes through errorMapper before it
     * reaches the emitter.
     */
    class CommonGigyaCallback<T>(
        private val emitter: SingleEmitter<T>,
        private val errorMapper: (GigyaError) -> GigyaException
    ) : GigyaCallback<T>() {

        override fun onSuccess(response: T) {
            emitter.onSuccess(response)
        }

        override fun onError(error: GigyaError) {
            emitter.onError(errorMapper(error))
        }

    }

    @Keep
    data class LoginAvailability(val isAvailable: Boolean)

    /**
     * Login variant of CommonGigyaCallback. Its mapper must return an IOException.
     */
    class CommonGigyaLoginCallback(
        private val emitter: SingleEmitter<AccountInfo>,
        private val errorMapper: (GigyaError) -> IOException
    ) : GigyaLoginCallback<AccountInfo>() {

        override fun onSuccess(response: AccountInfo) {
            emitter.onSuccess(response)
        }

        override fun onError(error: GigyaError) {
            emitter.onError(errorMapper(error))
        }

    }
}
