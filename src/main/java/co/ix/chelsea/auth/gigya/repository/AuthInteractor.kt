/*
 * Wraps Gigya account calls (social and e-mail login, registration, linking, account info, JWT,
 * logout) as RxJava Singles. Each Single is built from a request object given the endpoint name,
 * parameters, HTTP method and an error mapper; most then run a success side effect and map the
 * answer to a local Account. Social login does not return its result: the outcome is pushed into
 * lastSocialAuthSubject and read once through observeLastSocialAuth. Shared state is the lazily
 * cached account feed, userSettings and the notification user id: updateLocalUserData and
 * invalidateAccountCache drop the cached account, and every logout request resets userSettings.
 */
package co.ix.chelsea.auth.gigya.repository

import androidx.annotation.Keep

import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.models.AccountInfo
import co.ix.chelsea.auth.gigya.models.AuthInfo
import co.ix.chelsea.auth.gigya.models.ConflictingAccountResponse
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
import com.google.gson.Gson
import com.squareup.moshi.Moshi

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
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
     * Holds None until a social login publishes a result. As a BehaviorSubject it replays its
     * latest value to a new subscriber, so a result published before anyone subscribes is still
     * delivered; observeLastSocialAuth skips None.
     */
    val lastSocialAuthSubject = BehaviorSubject.createDefault<Optional<Response<AuthInfo>>>(None)

    val accountInfo: CachedFeed<Account> by lazy {
        // Built on first access and reused. Fetch errors are mapped and then go through
        // LogoutOnErrorMapper before the result is mapped and cached.
        cached(Single
            .create(
                AuthInteractorSendGetAccountSubscriber(
                    this,
                    mapOf("extraProfileFields" to "phones"),
                    GetAccountErrorMapper
                )
            )
            .onErrorResumeNext(LogoutOnErrorMapper(this, GetAccountErrorMapper))
            .map(AuthInteractorSendGetAccountRequestMapper))
    }

    /**
     * Used only to turn the profile map and the data object into JSON strings for request
     * parameters.
     */
    private val gson = Gson()

    // The account's profile and data as the service takes them (JSON objects; absent fields left out)
    private fun Account.toRequestParams(): MutableMap<String, Any> = mutableMapOf<String, Any>().also { params ->
        params["profile"] = gson.toJson(mapOf(
            "firstName" to firstName, "lastName" to lastName, "email" to email, "country" to country,
            "birthDay" to birthDay, "birthMonth" to birthMonth, "birthYear" to birthYear,
            "photoURL" to photoUrl, "phones" to phones
        ).filterValues { it != null })
        data?.let { params["data"] = gson.toJson(it) }
        // Added only when the account carries one, so an account outside a pending registration
        // sends no regToken.
        regToken?.let { params["regToken"] = it }
    }

    /**
     * Each result of a social login once; reading one clears it, so a later subscriber does not
     * get it again.
     */
    fun observeLastSocialAuth(): Observable<Response<AuthInfo>> = lastSocialAuthSubject
        .filter(IsSomeFilter)
        .map(OptionalToResponseMapper)
        .doOnNext(ClearLastSocialAuthConsumer(this))

    /**
     * Social login; its result comes through observeLastSocialAuth. A regToken links the social
     * account to that pending registration.
     */
    fun authorise(provider: String?, regToken: String?): Disposable =
        Completable.fromAction(SocialLoginAction(this, provider, regToken)).subscribe()

    /**
     * Login with e-mail and password; a session still open is logged out first.
     */
    fun authorise(login: String, password: String): Single<Account> =
        (if (gigya.session != null) sendLogoutRequest(AuthoriseErrorMapper(this)).map(AuthoriseResponseMapper)
        else Single.fromCallable { AuthoriseEmptyResult() })
            .flatMap(AuthoriseLoginFunction(this, login, password))

    /**
     * On success LinkAccountConsumer runs on the raw response before it is mapped to a local
     * Account; failures go through a mapper that is given the login.
     */
    fun linkAccount(login: String, password: String, regToken: String): Single<Account> =
        Single.create(LinkAccountSingle(this, "accounts.linkAccounts",
            mapOf("loginID" to login, "password" to password, "regToken" to regToken, "include" to "profile,data"),
            RestAdapter.POST, LinkAccountErrorMapper(this, login)))
            .doOnSuccess(LinkAccountConsumer(this))
            .map(LinkAccountToLocalMapper)

    /**
     * The regToken is sent only when the AuthInfo has one; without it only include is sent. On
     * success the local user data is updated before mapping.
     */
    fun getAccountInfoAfterSocialAuth(authInfo: AuthInfo): Single<Account> =
        Single.create(GetAccountInfoRequest(this, "accounts.getAccountInfo",
            mutableMapOf<String, Any>("include" to "profile,data").apply { authInfo.regToken?.let { put("regToken", it) } },
            RestAdapter.POST, GetAccountInfoErrorMapper(this, authInfo)))
            .doOnSuccess(UpdateLocalUserDataConsumer(this))
            .map(ToLocalAccountMapper)

    /**
     * The session updater runs on success before the response becomes a local Account.
     */
    fun finalizeRegistration(regToken: String): Single<Account> =
        Single.create(FinalizeRegistrationRequest(this, "accounts.finalizeRegistration",
            mapOf("regToken" to regToken, "include" to "profile,data"),
            RestAdapter.POST, FinalizeRegistrationErrorMapper(this)))
            .doOnSuccess(FinalizeRegistrationSessionUpdater(this))
            .map(FinalizeRegistrationLocalAccountMapper)

    /**
     * No success side effect or mapping: the caller gets the raw conflicting-account response.
     */
    fun conflictingAccount(regToken: String): Single<ConflictingAccountResponse> =
        Single.create(ConflictingAccountRequest(this, "accounts.getConflictingAccount",
            mapOf("regToken" to regToken), RestAdapter.POST, ConflictingAccountErrorMapper(this)))

    /**
     * Sends no parameters; the answer is returned as AuthInfo.
     */
    fun initSiteRegistration(): Single<AuthInfo> =
        Single.create(InitRegistrationSingle(this, "accounts.initRegistration", emptyMap(),
            RestAdapter.POST, InitSiteRegistrationErrorMapper(this)))

    /**
     * Registers the account of a pending registration (its regToken) and finishes it.
     */
    fun register(account: Account, password: String?): Single<Account> =
        Single.create(RegisterSingle(this, "accounts.register",
            account.toRequestParams().apply {
                // E-mail is sent as its own parameter as well as inside the profile JSON; an
                // absent e-mail or password is left out.
                account.email?.let { put("email", it) }
                password?.let { put("password", it) }
                // Asks the service to finish the pending registration in this same call.
                put("finalizeRegistration", true)
                put("include", "profile,data")
            },
            RestAdapter.POST, AuthInteractorRegisterErrorMapper(this, account)))
            .doOnSuccess(AuthInteractorRegisterConsumer(this))
            .map(AuthInteractorRegisterMapper)

    /**
     * Sends the full profile and data from toRequestParams; the answer is only mapped to a local
     * Account, with no other success step.
     */
    fun updateAccountInfo(account: Account): Single<Account> =
        Single.create(AuthInteractorUpdateAccountInfoSubscriber(this, "accounts.setAccountInfo",
            account.toRequestParams(), RestAdapter.POST, AuthInteractorUpdateAccountInfoErrorMapper(this, account)))
            .map(ToLocalAccountMapper)

    /**
     * A GET whose errors go through AuthErrorMapper without a login provider.
     */
    fun isAvailableLoginId(loginId: String): Single<LoginAvailability> =
        Single.create(IsAvailableLoginIdSingle(this, "accounts.isAvailableLoginID",
            mapOf("loginID" to loginId), RestAdapter.GET, AuthErrorMapper(this)))

    /**
     * Ends the session; the local user data is reset whatever the answer.
     */
    fun logout(): Single<GigyaApiResponse> = sendLogoutRequest(LogoutErrorMapper(this))

    // Drops the cached account and registers the user id for notifications
    internal fun updateLocalUserData(info: AccountInfo) {
        // Cleared so the next read of accountInfo fetches the account of the user who just logged
        // in.
        accountInfo.cachedValue = null
        val uid = info.uid
        if (uid != null) {
            notificationUserManager.updateUserId(uid)
        } else {
            // A missing uid is logged as a non-fatal error and the notification user id is left as
            // it was.
            Timber.e(IllegalStateException("Gigya UUID is null in the onLogin callback"))
        }
    }

    /**
     * Failures are mapped to GigyaException and then handled by LogoutOnErrorMapper; the request
     * runs on the io scheduler and its result is delivered on the main thread.
     */
    fun getJWTToken(): Single<JWTTokenResponse> {
        // Uses the same code table as AuthErrorMapper, with no login provider.
        val errorMapper: (GigyaError) -> GigyaException = { error ->
            val userId = userSettings.userInfo?.userId
            val data: String = error.data
            val errorsHolder =
                try {
                    // Data that cannot be parsed gives a null holder rather than an error.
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
            .onErrorResumeNext(LogoutOnErrorMapper(this, errorMapper))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * doFinally runs on success, on error and on dispose, so userSettings is reset whatever the
     * service answers; authorise uses this before logging in, and logout returns it directly.
     */
    fun sendLogoutRequest(errorMapper: (GigyaError) -> GigyaException): Single<GigyaApiResponse> {

        return Single
            .create<GigyaApiResponse> {
                gigya.logout(CommonGigyaCallback<GigyaApiResponse>(it, errorMapper))
            }
            .doFinally {
                // reset data
                userSettings.userInfo = null
                // Reset so the next user is treated as opening the profile for the first time.
                userSettings.isFirstTimeUserProfileOpened = true
            }
    }

    /**
     * Drops the local cached account, then asks the SDK for the account with true and no callback,
     * so its answer is not observed here.
     */
    fun invalidateAccountCache() {
        accountInfo.cachedValue = null
        gigya.getAccount(true, null)
    }

    /**
     * Bridges a Gigya callback to a Single: a success is emitted unchanged, and an error is first
     * passed through the given mapper.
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

    /**
     * Kept from the code shrinker so its class and field survive for the parsed response.
     */
    @Keep
    data class LoginAvailability(val isAvailable: Boolean)

    /**
     * Login version of CommonGigyaCallback, whose error mapper yields an IOException instead.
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
