/*
 * DefaultAuthorization finishes sign-in, sign-up and account linking once the auth backend has
 * answered, and turns backend errors into toasts, retries or screen switches. An Account from the
 * backend enters handleAuthResponse, is mapped to RegistrationData and checked with
 * validateFields. It then goes to completeRegistration (when a registration token is held), to
 * completeAuthorisation, or back to the registration form. completeAuthorisation records user info
 * and analytics, then navigates. Every subscription reports failures to handleAuthError, which can
 * start a follow-up call that feeds back into handleAuthResponse. State such as uid,
 * registrationToken, registrationData, authState and loginProvider lives in the delegated
 * AuthPresenterFields, so each step reads what the previous step wrote.
 */
package com.jalnenix.chelsea.screen.authorisation.delegates

import co.ix.analytics.userengagement.LoginEvent
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.SignUpEvent
import co.ix.analytics.userengagement.SocialAccountLinked
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.LoginProvider
import co.ix.chelsea.auth.gigya.UserInfo
import co.ix.chelsea.auth.gigya.UserSettings
import co.ix.chelsea.auth.gigya.models.ErrorRegToken
import co.ix.chelsea.auth.gigya.models.RegistrationData
import co.ix.chelsea.auth.gigya.models.local.Account
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.auth.gigya.repository.GigyaException
import co.ix.chelsea.auth.gigya.repository.ValidationException
import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.navigate
import co.ix.chelsea.screens.common.configurations.ThankYouLegacyScreenConfiguration
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.authorisation.AuthManager
import com.jalnenix.chelsea.debug.DebuggableSettings
import com.jalnenix.chelsea.interactor.SuccessInteractor
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.screen.authorisation.AuthScreenContract
import com.jalnenix.chelsea.screen.authorisation.AuthState
import com.jalnenix.chelsea.screen.emailverification.EmailVerificationContract
import com.jalnenix.chelsea.screen.thankyou.ThankYouScreenContract
import com.squareup.moshi.Moshi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.swagger.client.api.ExecuteApi
import io.swagger.client.model.SocialRegistered
import java.util.Locale
import timber.log.Timber

/**
 * Most behaviour and all shared state come from the delegates passed in at the end of the
 * constructor. Members such as authView, uid, authState, validateFields, switchToLogin and
 * addToLifecycle resolve to those delegates, not to fields declared here.
 */
class DefaultAuthorization(
    private val router: AppUriRouter,
    private val analytics: ScreenTracker,
    private val moshi: Moshi,
    private val authInteractor: AuthInteractor,
    private val executeApi: ExecuteApi,
    private val dialogFactory: DialogsFactory,
    private val authManager: AuthManager,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val successInteractor: SuccessInteractor,
    private val lang: String,
    private val userSettings: UserSettings,
    private val debuggableSettings: DebuggableSettings,
    private val configuration: AuthScreenContract.Configuration,
    disposablesContainer: DisposablesContainer,
    screenSwitcher: AuthScreenSwitcher,
    authFields: AuthPresenterFields,
    authUserCountry: AuthUserCountry,
    validation: AuthValidation
) : Authorization,
    AuthUserCountry by authUserCountry,
    AuthPresenterFields by authFields,
    AuthScreenSwitcher by screenSwitcher,
    AuthValidation by validation,
    DisposablesContainer by disposablesContainer {

    /**
     * Does nothing when uid is null. It picks the new-user check by authState, pairs the result
     * with the first cached account-info emission, runs the work on the io scheduler and delivers
     * the result on the main thread.
     */
    fun completeAuthorisation() {
        authView?.hideKeyboard()
        uid?.let { uid ->
            val single = when (authState) {
                // The three registration states ask whether the user is new, and every other state
                // reports a login success. Both branches yield the Boolean that later decides
                // between sign-up and login handling.
                AuthState.REGISTRATION,
                AuthState.CONTINUE_REGISTRATION_EMAIL,
                AuthState.CONTINUE_REGISTRATION_SOCIAL -> successInteractor.isNewUser(uid)
                else -> successInteractor.loginSuccess(uid)
            }.flatMap { isNewUser ->
                authInteractor.accountInfo.observe().firstOrError()
                    .map { response ->
                        val data = response.data
                        // Data wins when present even if an error is also set. A thrown error ends
                        // the Single and so reaches handleAuthError.
                        val error = response.error
                        when {
                            data != null -> isNewUser to data
                            error != null -> throw error
                            else -> throw IllegalStateException("Both Data and Error are null in `complleteAuthorisation`")
                        }
                    }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

            // The pair is destructured into the new-user flag and the Account read from
            // accountInfo.
            single.subscribe({ (isNewUser, account) ->
                authInteractor.invalidateAccountCache()
                // The provider id is null for email login, and loginSource is "social" only when a
                // login provider is set.
                val loginProvider = this.loginProvider?.id
                val loginSource =
                    if (this.loginProvider != null) "social" else "email"
                // socialProviders is a comma-separated string; getByIds maps it to providers, and
                // a null result becomes an empty list and then an empty string. Providers are
                // ordered by analyticsPosition and joined with "|", with EMAIL written as "email".
                // For example, EMAIL plus one other provider gives either "email|<id>" or
                // "<id>|email", depending on their positions.
                val accountSocialString = LoginProvider.getByIds(account.socialProviders?.split(","))
                    .orEmpty()
                    .sortedBy {
                        it.analyticsPosition
                    }
                    .joinToString("|") {
                        when (it) {
                            LoginProvider.EMAIL -> "email"
                            else -> it.id
                        }
                    }
                // The shadowing local re-reads the field at delivery time, so userInfo is only
                // written if uid is still set.
                val uid = this.uid
                val photoUrl = account.photoUrl
                val email = account.email
                if (null != uid) {
                    authManager.userSettings.userInfo =
                        UserInfo(
                            userId = uid,
                            photoUrl = photoUrl,
                            userSocials = accountSocialString,
                            email = email,
                            authMethod = loginSource,
                            authSocial = loginProvider
                        )
                }

                // A new user in any state other than the ones below falls through to the plain
                // login handling further down.
                if (isNewUser) {
                    when {
                        // The && binds tighter than ||, so REGISTRATION counts only for email
                        // sign-up (no provider). Both CONTINUE_REGISTRATION states count whatever
                        // the provider.
                        authState == AuthState.CONTINUE_REGISTRATION_EMAIL ||
                                authState == AuthState.CONTINUE_REGISTRATION_SOCIAL ||
                                authState == AuthState.REGISTRATION && this.loginProvider == null -> {
                            // A sign-up sends SignUpEvent and LoginEvent together.
                            userEngagementAnalytics.trackEvent(
                                SignUpEvent(
                                    loginMethod = loginSource,
                                    socialLoginAccount = loginProvider
                                )
                            )
                            userEngagementAnalytics.trackEvent(
                                LoginEvent(
                                    loginMethod = loginSource,
                                    loginSocial = loginProvider
                                )
                            )

                            //Don't show verification for social only sign up
                            if (!debuggableSettings.forceUserEmailVerified && loginProvider == null) {
                                // This path is taken only when no login provider is set and the
                                // debug flag does not force the email as verified. Otherwise the
                                // thank-you screen opens with the configured modal flag.
                                router.navigate(EmailVerificationContract.Configuration(), true)
                            } else {
                                router.navigate(
                                    ThankYouScreenContract.Configuration(
                                        configuration.modal
                                    ), true
                                )
                            }
                            // Returning here skips the login analytics, the reset to LOGIN and
                            // router.back() below, so a sign-up never also counts as a plain
                            // login.
                            return@subscribe
                        }
                    }
                }
                // After linking, the linked source is the conflicting provider's id. EMAIL and a
                // missing provider both report "email".
                if (authState == AuthState.LINK_ACCOUNT) {
                    val socialSourceProperty = conflictedLoginProvider?.let { provider ->
                        when (provider) {
                            LoginProvider.EMAIL -> null
                            else -> provider.id
                        }
                    } ?: "email"
                    userEngagementAnalytics.trackEvent(
                        SocialAccountLinked(
                            linkedAccount = socialSourceProperty,
                            socialLoginAccount = userSettings.userInfo?.userSocials
                        )
                    )
                    userEngagementAnalytics.trackEvent(
                        LoginEvent(
                            loginMethod = loginSource,
                            loginSocial = loginProvider
                        )
                    )
                    // Both branches reset authState to LOGIN and leave the screen. They differ
                    // only in the SocialAccountLinked event.
                    this.authState = AuthState.LOGIN
                    router.back()
                } else {
                    userEngagementAnalytics.trackEvent(
                        LoginEvent(
                            loginMethod = loginSource,
                            loginSocial = loginProvider
                        )
                    )
                    this.authState = AuthState.LOGIN
                    router.back()
                }
            }, ::handleAuthError)
                .addToLifecycle()
        }
    }

    /**
     * Does nothing without registrationData. The Account built from the form gets the current uid
     * and registration token, and its data is marked socialSignUpComplete with preferredLanguage
     * set to lang. When data is null it stays null.
     */
    fun completeRegistration() {
        registrationData?.let { registrationData ->
            val registrationAccount = registrationData.toAccount()
            val account = registrationAccount.copy(
                uid = uid,
                regToken = registrationToken,
                data = registrationAccount.data?.copy(socialSignUpComplete = true, preferredLanguage = lang)
            )
            authView?.onLoading()
            // With a token the account is registered using the form's password; without one, only
            // the account info is updated and authorisation finishes straight after.
            if (registrationToken != null) {
                val password = registrationData.password
                authInteractor
                    .register(account, password)
                    .subscribe({
                        // The registration result goes back through handleAuthResponse, tagged
                        // CONTINUE_REGISTRATION_EMAIL so that completeAuthorisation later treats
                        // it as a sign-up.
                        handleAuthResponse(it, AuthState.CONTINUE_REGISTRATION_EMAIL)
                    }, ::handleAuthError)
                    .addToLifecycle()
            } else {
                // Without a registration token the account info is updated directly
                authInteractor
                    .updateAccountInfo(account)
                    .subscribe({
                        completeAuthorisation()
                    }, ::handleAuthError)
                    .addToLifecycle()
            }
        }
    }

    /**
     * Only LINE sign-ups with a known email are checked for email availability first; every other
     * case, including LINE without an email, registers at once.
     */
    override fun continueSignUp() {
        val registrationData = registrationData
        val email = registrationData?.email
        if (loginProvider == LoginProvider.LINE && email != null) {
            authInteractor.isAvailableLoginId(email)
                .subscribe({ response ->
                    when {
                        // A taken email shows a toast and registration does not continue.
                        response.isAvailable -> completeRegistration()
                        else -> router.navigate(
                            ToastConfiguration(
                                textId = R.string.social_sign_up_email_exists_error_message
                            )
                        )
                    }
                }, { error ->
                    Timber.e(error)
                    router.navigate(ToastConfiguration(textId = R.string.something_went_wrong))
                })
                .addToLifecycle()
        } else {
            completeRegistration()
        }
    }

    /**
     * Logs the error and clears the loading state before dispatching. A UserExistException is
     * swallowed here, and any other non-Gigya error shows the generic error toast.
     */
    override fun handleAuthError(error: Throwable) {
        Timber.e(error)
        authView?.onLoaded()
        when (error) {
            is UserExistException -> { // No error toast for an existing account
            }
            is GigyaException -> {
                // Field-level validation errors are shown first. The code-based handling below
                // still runs for the same error.
                if (error is ValidationException) {
                    val validationErrors = error.validationErrorsHolder?.validationErrors
                    checkValidationErrors(validationErrors)
                }
                when (error.code) {
                    // Ignored error code
                    200001 -> {
                    }

                    // Finalizes the pending registration while linking accounts
                    200009 -> {
                        // The error payload is JSON carrying a registration token. An unparseable
                        // or token-less payload, or any state other than LINK_ACCOUNT, falls back
                        // to the login screen.
                        val errorTokenData = error.error.data
                        val errorToken = parseErrorRegToken(errorTokenData)
                        if (errorToken?.regToken != null && authState == AuthState.LINK_ACCOUNT) {
                            authView?.onLoading()
                            authInteractor.finalizeRegistration(errorToken.regToken)
                                .subscribe({
                                    // Passing null as the state keeps the current authState
                                    // through handleAuthResponse.
                                    handleAuthResponse(it, null)
                                }, ::handleAuthError)
                                .addToLifecycle()
                        } else {
                            switchToLogin()
                        }
                    }

                    403042 -> router.navigate(
                        ToastConfiguration(textId = R.string.login_invalid_auth)
                    )

                    // Loads the conflicting account and switches to account linking
                    403043 -> {
                        val errorTokenData = error.error.data
                        val errorToken = parseErrorRegToken(errorTokenData)
                        if (errorToken?.regToken != null) {
                            authView?.onLoading()
                            authInteractor
                                .conflictingAccount(errorToken.regToken)
                                .subscribe({ response ->
                                    authView?.onLoaded()
                                    // Keeps the token and conflicting accounts for the link
                                    // screen. conflictedLoginProvider remembers the provider that
                                    // caused the conflict, which completeAuthorisation later
                                    // reports in SocialAccountLinked.
                                    registrationToken = errorToken.regToken
                                    linkedAccounts = response.conflictingAccount
                                    conflictedLoginProvider = loginProvider

                                    switchToLinkAccount()
                                }, ::handleAuthError)
                                .addToLifecycle()
                        } else {
                            switchToLogin()
                        }
                    }

                    // Validation error: checks whether the email is already registered
                    400009 -> {
                        ((error as? ValidationException)?.validationErrorsHolder?.validationErrors
                            ?.find { it.errorCode == 400003 })
                            ?.let {
                                registrationData?.email?.let { email ->
                                    authView?.onLoading()
                                    // A SOCIAL answer triggers a password reset for that email.
                                    // Any other answer throws UserExistException, which
                                    // handleAuthError swallows after clearing the loading state.
                                    executeApi.socialRegistered(email).flatMap {
                                        when (it.message) {
                                            SocialRegistered.MessageEnum.SOCIAL -> executeApi.resetUserPassword(email, true)
                                            else -> throw UserExistException()
                                        }
                                    }.observeOn(AndroidSchedulers.mainThread()).subscribe({
                                        // After the reset request the user is sent to login and
                                        // shown the existing-account explanation page.
                                        switchToLogin()
                                        router.navigate(
                                            ThankYouLegacyScreenConfiguration(
                                                title = R.string.reset_password_oops,
                                                description = R.string.reset_password_exist_account_description
                                            ), false
                                        )
                                    }, ::handleAuthError)
                                        .addToLifecycle()
                                }
                            }
                    }

                    else -> router.navigate(
                        ToastConfiguration(textId = R.string.error_title)
                    )
                }
            }
            else -> router.navigate(
                ToastConfiguration(textId = R.string.error_title)
            )
        }
    }

    /**
     * Any exception while parsing is turned into null, so callers treat malformed payloads the
     * same as a missing token.
     */
    private fun parseErrorRegToken(errorTokenData: String) = try {
        moshi.adapter<ErrorRegToken>(ErrorRegToken::class.java).fromJson(errorTokenData)
    } catch (e: Throwable) {
        null
    }

    /**
     * Stores the uid and token, and replaces a null or blank country code with userCountry. For
     * example, "  " becomes userCountry while "GB" is kept. Valid fields either complete
     * registration (token held) or complete authorisation; invalid fields reopen the registration
     * form.
     */
    override fun handleAuthResponse(uid: String?, regToken: String?, regData: RegistrationData, state: AuthState?) {
        this.uid = uid
        registrationToken = regToken
        registrationData = regData.copy(
            countryCode = regData.countryCode
                ?.takeIf { it.isNotBlank() }
                ?: userCountry
        )
        when {
            validateFields(false) -> {
                if (registrationToken != null) {
                    // The state is applied before completeRegistration so its later call to
                    // completeAuthorisation sees it. On the no-token path the state is left
                    // unchanged.
                    state?.let { authState = it }
                    completeRegistration()
                } else {
                    completeAuthorisation()
                }
            }
            else -> {
                // The form opens in plain registration mode only when authState is REGISTRATION.
                state?.let { authState = it }
                authView?.onLoaded()
                analytics.track(ScreenTracker.State.PROFILE_CREATE_ACCOUNT_DETAILS)
                authView?.showRegistration(
                    registrationData,
                    loginProvider,
                    authState == AuthState.REGISTRATION,
                    availableLoginProviders
                )
                setUserCountry()
                // Migrated web users see the updated-terms alert.
                if (registrationData?.isMigrated == true) {
                    dialogFactory.alert()
                        .setMessage(R.string.terms_updated_label)
                        .setPositiveButton(R.string.dialog_ok, null)
                        .show()
                }
                // A prefilled birth date is re-validated so that any error shows on the form at
                // once.
                if (registrationData?.getBirthDate() != null) {
                    validateField("birthDay")
                }
            }
        }
    }

    /**
     * Maps the backend Account onto RegistrationData and delegates to the other overload. Inside
     * with, names such as uid resolve to the Account's properties, not to the shared fields.
     */
    override fun handleAuthResponse(accountInfo: Account, authState: AuthState?) = with(accountInfo) {
        val uid = uid
        val regToken = regToken
        val firstName = firstName
        val lastName = lastName
        val email = email
        // A missing country falls back to the device locale's country.
        val country = country ?: Locale.getDefault().country
        val birthDay = birthDay
        val birthMonth = birthMonth
        val birthYear = birthYear
        // Missing account data makes these flags false. isMigrated is true only when
        // migrated2017WebregUserId is present.
        val isSubscribed = data?.subscribe ?: false
        val conditionsAccepted = data?.terms ?: false
        val socialSignUpComplete = data?.socialSignUpComplete ?: false
        val isMigrated2017WebUser = data?.migrated2017WebregUserId != null
        handleAuthResponse(
            uid,
            regToken,
            RegistrationData(
                firstName = firstName,
                lastName = lastName,
                email = email,
                countryCode = country,
                birthDay = birthDay,
                birthMonth = birthMonth,
                birthYear = birthYear,
                keepMeInformed = isSubscribed,
                termsAccepted = conditionsAccepted,
                socialSignUpCompleted = socialSignUpComplete,
                isMigrated = isMigrated2017WebUser
            ),
            authState
        )
    }

    /**
     * Thrown when the email check reports a non-social account; handleAuthError shows no toast for
     * it.
     */
    class UserExistException : Exception()
}
