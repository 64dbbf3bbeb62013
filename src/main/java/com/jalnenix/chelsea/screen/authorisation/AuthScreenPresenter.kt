/*
 * Drives an authorisation screen that covers email and social login, new sign-up, continuing a
 * started registration and linking an account. The class does little work itself: it forwards most
 * behaviour to injected delegates through Kotlin interface delegation. Shared state such as
 * authState, registrationData, registrationToken and isStarted is not declared here and is reached
 * through those delegated interfaces or the base presenter. attachView picks or restores the
 * screen state and registers an up/back hook. User actions then update registrationData, run
 * validation, call AuthInteractor and send analytics events. Each Rx subscription is tied to the
 * lifecycle so that detachView can dispose it.
 */
package com.jalnenix.chelsea.screen.authorisation

import android.content.res.Resources
import android.net.Uri

import com.chelseafc.the5thstand.R

import co.ix.analytics.userengagement.CTAClickEvent
import co.ix.analytics.userengagement.EngagementAnalyticsParams
import co.ix.analytics.userengagement.ExitLinkClick
import co.ix.analytics.userengagement.FormFieldComplete
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.LoginProvider
import co.ix.chelsea.auth.gigya.repository.AuthInteractor
import co.ix.chelsea.screens.common.configurations.ForgotPasswordConfiguration
import co.ix.chelsea.screens.common.configurations.SettingsConfiguration
import co.ix.chelsea.screens.common.navigation.base.navigate

import com.jalnenix.chelsea.activity.DialogsFactory
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.navigation.upback.UpBackNavigationHook
import com.jalnenix.chelsea.screen.article.configuration.TermsConfiguration
import com.jalnenix.chelsea.screen.authorisation.delegates.AuthPresenterFields
import com.jalnenix.chelsea.screen.authorisation.delegates.AuthScreenSwitcher
import com.jalnenix.chelsea.screen.authorisation.delegates.AuthUserCountry
import com.jalnenix.chelsea.screen.authorisation.delegates.AuthValidation
import com.jalnenix.chelsea.screen.authorisation.delegates.Authorization
import com.jalnenix.chelsea.screen.authorisation.delegates.DisposablesContainer
import com.jalnenix.chelsea.screen.authorisation.delegates.SocialAuth
import com.jalnenix.common.base.mvp.BasePresenter

import io.reactivex.disposables.Disposable
import io.swagger.client.model.PathConfiguration

import java.util.Calendar
import java.util.Locale

import timber.log.Timber
import co.ix.chelsea.screens.common.ext.setDate
import com.jalnenix.chelsea.ext.handleLangTemplate

/**
 * Field keys serve two purposes: they name form-completion analytics events and they select the
 * registrationData property in onFieldChanged. FIELD_DOB is only sent to analytics, while
 * FIELD_BIRTH_DAY is the key handed to validateField for the same date input.
 */
private const val FIELD_EMAIL = "email"
private const val FIELD_LOGIN_EMAIL = "login_email"
private const val FIELD_FIRST_NAME = "firstName"
private const val FIELD_LAST_NAME = "lastName"
private const val FIELD_DOB = "dob"
private const val FIELD_BIRTH_DAY = "birthDay"
private const val FIELD_PASSWORD = "password"
private const val FIELD_PASSWORD_CONFIRMATION = "passwordConfirmation"
private const val FIELD_COUNTRY = "country"
private const val FIELD_MARKETING_CONSENT = "marketing consent"

/**
 * Each delegated interface forwards calls such as switchToLogin, validateFields, socialLogin and
 * handleAuthResponse to the matching constructor argument. The presenter only decides the order
 * and adds analytics around those calls.
 */
class AuthScreenPresenter(
    private val configuration: AuthScreenContract.Configuration,
    private val router: AppUriRouter,
    private val dialogFactory: DialogsFactory,
    private val resources: Resources,
    private val authInteractor: AuthInteractor,
    private val analytics: ScreenTracker,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val pathConfiguration: PathConfiguration,
    private val lang: String,
    validationController: AuthValidation,
    authPresenterFields: AuthPresenterFields,
    screenSwitcher: AuthScreenSwitcher,
    disposablesContainer: DisposablesContainer,
    authorization: Authorization,
    socialAuth: SocialAuth,
    userCountry: AuthUserCountry
) : BasePresenter<AuthScreenContract.View>(), AuthScreenContract.Presenter,
    AuthPresenterFields by authPresenterFields, AuthValidation by validationController, AuthScreenSwitcher by screenSwitcher,
    DisposablesContainer by disposablesContainer, Authorization by authorization, SocialAuth by socialAuth,
    AuthUserCountry by userCountry {

    /**
     * Registered in attachView and removed in detachView. While registration is being continued,
     * Up and Back step back inside the auth flow instead of being passed on. Returning false
     * leaves the event to the router.
     */
    private val upBackNavigationHook = object : UpBackNavigationHook {
        override fun onBack(): Boolean = back()

        override fun onUp(): Boolean = back()

        // Returns true when the navigation was handled by switching the auth screen
        private fun back() =
            when (authState) {
                AuthState.CONTINUE_REGISTRATION_SOCIAL,
                AuthState.CONTINUE_REGISTRATION_EMAIL,
                -> {
                    switchToRegistration()
                    true
                }
                AuthState.LINK_ACCOUNT -> {
                    switchToLogin()
                    true
                }
                else -> false
            }
    }

    /**
     * Routes the subscription through addToLifecycle from DisposablesContainer, so the cleanup in
     * detachView can release it.
     */
    fun addDisposable(disposable: Disposable) {
        disposable.addToLifecycle()
    }

    /**
     * isStarted ensures that configuration.signUp chooses between registration and login only on
     * the first attach. Later attaches call switchToActualState to restore the current state.
     * setUserCountry and observeSocialAuth run on every attach because detachView disposes the
     * earlier subscriptions.
     */
    override fun attachView(view: AuthScreenContract.View) {
        super.attachView(view)
        authView = view
        router.addUpBackNavigationHook(upBackNavigationHook)

        if (!isStarted) {
            isStarted = true
            if (configuration.signUp) {
                switchToRegistration()
            } else {
                switchToLogin()
            }
        } else {
            switchToActualState()
        }

        setUserCountry()
        observeSocialAuth()
    }

    /**
     * The screen-tracking state and CTA name depend on both authState and provider. For example,
     * REGISTRATION with GOOGLE tracks PROFILE_CREATE_ACCOUNT_SOCIAL and sends "sign up with
     * google" under "register". Other providers, or states other than LOGIN and REGISTRATION, send
     * no CTA event. Any pending registration is dropped before socialLogin starts with a null
     * token.
     */
    override fun authWithSocial(provider: LoginProvider) {
        val eventName = when (authState) {
            AuthState.REGISTRATION -> {
                analytics.track(ScreenTracker.State.PROFILE_CREATE_ACCOUNT_SOCIAL)
                when (provider) {
                    LoginProvider.FACEBOOK -> "sign up with facebook"
                    LoginProvider.GOOGLE -> "sign up with google"
                    LoginProvider.LINE -> "sign up with line"
                    else -> null
                }
            }
            AuthState.LOGIN -> {
                analytics.track(ScreenTracker.State.PROFILE_LOGIN_SOCIAL)
                when (provider) {
                    LoginProvider.FACEBOOK -> "login with facebook"
                    LoginProvider.GOOGLE -> "login with google"
                    LoginProvider.LINE -> "login with line"
                    else -> null
                }
            }
            else -> null
        }

        eventName?.let {
            userEngagementAnalytics.trackEvent(
                CTAClickEvent.CTAClickEventBuilder().apply {
                    section("user profile")
                    // This line is reached only when eventName is non-null, which means authState
                    // is LOGIN or REGISTRATION, so the else branch always reports "register".
                    sectionL1(if (authState == AuthState.LOGIN) "login" else "register")
                    ctaName(it)
                }.build()
            )
        }

        dropRegistrationProcess()
        socialLogin(provider, null)
    }

    /**
     * Clears the view, the subscriptions and authView, then unregisters the hook, so later Up/Back
     * presses no longer switch auth states.
     */
    override fun detachView(view: AuthScreenContract.View) {
        viewReference.clear()
        disposables.clear()
        authView = null
        dispose()
        router.removeUpBackNavigationHook(upBackNavigationHook)
    }

    /**
     * Unlike authWithSocial, this passes the stored registrationToken to socialLogin and does not
     * drop the registration process.
     */
    override fun linkWithSocial(provider: LoginProvider) {
        socialLogin(provider, registrationToken)
    }

    /**
     * Nothing happens if either the email or the password check fails. With a registrationToken in
     * LINK_ACCOUNT state the credentials go to linkAccount; otherwise they go to authorise. Both
     * paths hand the result to handleAuthResponse with CONTINUE_REGISTRATION_EMAIL and errors to
     * handleAuthError.
     */
    override fun loginWithEmail(login: String, password: String) {
        if (isEmailValid(login) && isPasswordValid(password)) {
            view?.onLoading()
            val disposable = if (authState == AuthState.LINK_ACCOUNT && registrationToken != null) {
                // The !! is covered by the null check in the if condition above.
                authInteractor.linkAccount(login, password, registrationToken!!)
                    .subscribe(
                        { account ->
                            handleAuthResponse(
                                account,
                                AuthState.CONTINUE_REGISTRATION_EMAIL
                            )
                        },
                        { error -> handleAuthError(error) }
                    )
            } else {
                authInteractor.authorise(login, password)
                    .subscribe(
                        { account ->
                            handleAuthResponse(
                                account,
                                AuthState.CONTINUE_REGISTRATION_EMAIL
                            )
                        },
                        { error -> handleAuthError(error) }
                    )
            }
            addDisposable(disposable)
        }
    }

    /**
     * Takes only the first country list emitted. The preselected row is the entry whose value
     * matches registrationData.countryCode, ignoring case. If there is no such entry, the device
     * locale country is used instead; for example, a null countryCode with locale "GB" selects the
     * entry whose value is "gb". If neither matches, the index stays -1.
     */
    override fun onCountryClicked() {
        val countriesDisposable = countriesObservable
            .firstOrError()
            .subscribe(
                { countries ->
                    val selectedItem =
                        countries.indexOfFirst {
                            it.value.equals(registrationData?.countryCode, true)
                        }.takeIf { it != -1 }
                            ?: countries.indexOfFirst {
                                it.value.equals(Locale.getDefault().country, true)
                            }

                    dialogFactory.alert()
                        .setTitle(resources.getString(R.string.select_country_label))
                        .setSingleChoiceItems(countries.map { it.name }.toTypedArray(), selectedItem) { dialog, which ->
                            onFormFieldComplete(FIELD_COUNTRY)
                            dialog.dismiss()
                            registrationData?.countryCode =
                                countries.getOrNull(which)?.value
                            view?.setCountry(countries.getOrNull(which)?.name)
                            validateField(FIELD_COUNTRY)
                        }
                        .show()
                },
                { handleAuthError(it) }
            )
        addDisposable(countriesDisposable)
    }

    /**
     * The month kept in registrationData is one above the month the picker reports. For example, a
     * callback month of 2 stores birthMonth 3, and setDate receives 2 again. When the picker is
     * reopened, it is pre-filled only if all three parts are set, using birthMonth - 1, so the
     * round trip stays consistent.
     */
    override fun onDOBClicked() {
        val datePicker = dialogFactory.datePicker { year, month, day ->
            month.inc().let {
                onFormFieldComplete(FIELD_DOB)
                view?.setDayOfBirth(
                    Calendar.getInstance()
                        .apply { setDate(day, it - 1, year) }
                        .time
                )
                registrationData?.apply {
                    birthDay = day
                    birthMonth = it
                    birthYear = year
                }
                validateField(FIELD_BIRTH_DAY)
            }
        }
        registrationData?.run {
            if (birthDay != null && birthMonth != null && birthYear != null) {
                datePicker.date(birthYear!!, birthMonth!! - 1, birthDay!!)
            }
        }
        datePicker.show()
    }

    /**
     * Ignored while registrationData is null, and unknown field names are ignored too. FIELD_EMAIL
     * and FIELD_LOGIN_EMAIL both write the same email property.
     */
    override fun onFieldChanged(fieldName: String, value: String?) {
        registrationData?.apply {
            when (fieldName) {
                FIELD_FIRST_NAME -> firstName = value
                FIELD_LAST_NAME -> lastName = value
                FIELD_EMAIL -> email = value
                FIELD_PASSWORD -> password = value
                FIELD_PASSWORD_CONFIRMATION -> confirmPassword = value
                FIELD_COUNTRY -> countryCode = value
                FIELD_LOGIN_EMAIL -> email = value
            }
        }
    }

    /**
     * Any state other than LOGIN, including the continuation and link states, is reported as
     * "register".
     */
    override fun onForgotPassword() {
        val sectionL1 = if (authState == AuthState.LOGIN) "login" else "register"
        userEngagementAnalytics.trackEvent(
            CTAClickEvent.CTAClickEventBuilder().apply {
                section("user profile")
                sectionL1(sectionL1)
                ctaName("forgot password")
            }.build()
        )
        router.navigate(ForgotPasswordConfiguration())
    }

    override fun onFormFieldComplete(field: String) {
        userEngagementAnalytics.trackEvent(
            FormFieldComplete(field)
        )
    }

    /**
     * The consent analytics event fires only when the box is checked. The stored flag follows both
     * check and uncheck.
     */
    override fun onKeepInformedChecked(isChecked: Boolean) {
        if (isChecked) {
            onFormFieldComplete(FIELD_MARKETING_CONSENT)
        }
        registrationData?.keepMeInformed = isChecked
    }

    override fun onSettingsClick() {
        userEngagementAnalytics.trackEvent(
            CTAClickEvent.CTAClickEventBuilder().apply {
                section("user profile")
                sectionL1(if (authState == AuthState.LOGIN) "login" else "register")
                ctaName("settings")
            }.build()
        )
        router.navigate(SettingsConfiguration())
    }

    /**
     * encodedPath replaces any path already in siteBaseUrl with the sponsors path, after
     * handleLangTemplate has been applied with lang, and that path is not encoded again. The
     * exit-link event records the same URL string that is then opened in a Chrome tab.
     */
    override fun onSponsorsClick() {
        val url = pathConfiguration.let {
            Uri.parse(it.siteBaseUrl).buildUpon()
                .encodedPath(it.sponsorsAndPartnersPath.handleLangTemplate(lang))
                .build()
        }
        val title = resources.getString(R.string.keep_informed_label_clickable_part)
        val urlString = url.toString()
        userEngagementAnalytics.trackEvent(
            ExitLinkClick(
                section = "user profile",
                sectionL1 = "register",
                params = EngagementAnalyticsParams().apply {
                    putString("cfc_exit_link", urlString)
                    putString("cfc_exit_title", title)
                }
            )
        )

        router.navigateChromeTab(url)
    }

    override fun onTermsChecked(isChecked: Boolean) {
        registrationData?.apply { termsAccepted = isChecked }
    }

    /**
     * The terms path is passed on by itself, without siteBaseUrl, unlike the sponsors link.
     */
    override fun onTermsClick() {
        val url = pathConfiguration.termsAndConditionsPath.handleLangTemplate(lang)
        router.navigate(TermsConfiguration(url, resources.getString(R.string.settings_option_terms_and_conditions)))
    }

    /**
     * In REGISTRATION, nothing happens without registrationData. The "join Us" event is sent
     * before validation, so it fires even when the form is invalid. On success, the uid and
     * regToken from initSiteRegistration are combined with the registrationData captured before
     * the call.
     */
    override fun signUp() {
        when (authState) {
            AuthState.REGISTRATION -> {
                registrationData?.let { data ->
                    userEngagementAnalytics.trackEvent(
                        CTAClickEvent.CTAClickEventBuilder().apply {
                            section("user profile")
                            sectionL1("register")
                            ctaName("join Us")
                        }.build()
                    )

                    if (validateFields(true)) {
                        view?.onLoading()
                        val disposable =
                            authInteractor
                                .initSiteRegistration()
                                .subscribe(
                                    {
                                        handleAuthResponse(it.uid, it.regToken, data, null)
                                    },
                                    { error ->
                                        handleAuthError(error)
                                    }
                                )

                        addDisposable(disposable)
                    }
                }
            }
            // Continuation states validate with false instead of true, then hand over to
            // continueSignUp. Any other state only logs an error.
            AuthState.CONTINUE_REGISTRATION_SOCIAL,
            AuthState.CONTINUE_REGISTRATION_EMAIL,
            -> {
                if (validateFields(false)) {
                    continueSignUp()
                }
            }
            else -> Timber.e("Can't complete sign up, presenter is in wrong state: %s", authState)
        }
    }

    /**
     * Leaving LOGIN also calls setUserCountry again for the registration form. REGISTRATION and
     * CONTINUE_REGISTRATION_EMAIL both go to login with the same event.
     * CONTINUE_REGISTRATION_SOCIAL and LINK_ACCOUNT are left unchanged here.
     */
    override fun switchAuthState() {
        when (authState) {
            AuthState.LOGIN -> {
                userEngagementAnalytics.trackEvent(
                    CTAClickEvent.CTAClickEventBuilder().apply {
                        section("user profile")
                        sectionL1("login")
                        ctaName("join Us")
                    }.build()
                )
                switchToRegistration()
                setUserCountry()
            }
            AuthState.REGISTRATION -> {
                userEngagementAnalytics.trackEvent(
                    CTAClickEvent.CTAClickEventBuilder().apply {
                        section("user profile")
                        sectionL1("register")
                        ctaName("login")
                    }.build()
                )
                switchToLogin()
            }
            AuthState.CONTINUE_REGISTRATION_EMAIL -> {
                userEngagementAnalytics.trackEvent(
                    CTAClickEvent.CTAClickEventBuilder().apply {
                        section("user profile")
                        sectionL1("register")
                        ctaName("login")
                    }.build()
                )
                switchToLogin()
            }
            else -> Unit
        }
    }
}
