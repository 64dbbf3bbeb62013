/*
 * Moves the authorisation screen between login, registration, account-linking and
 * continued-registration views, keeping the shared auth state in step with what is shown. The
 * class reads and writes that state through AuthPresenterFields, delegated to the injected
 * authFields, so other holders of that object see each change. Each switch sets authState, usually
 * tracks a screen for analytics, then calls the optional view; when authView is null only the
 * state and tracking change.
 */
package com.jalnenix.chelsea.screen.authorisation.delegates

import co.ix.analytics.userengagement.RegistrationStarts
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.analytics.userengagement.UserEngagementAnalytics
import co.ix.chelsea.auth.gigya.LoginProvider
import co.ix.chelsea.auth.gigya.models.RegistrationData

import com.jalnenix.chelsea.screen.authorisation.AuthScreenContract
import com.jalnenix.chelsea.screen.authorisation.AuthState

class DefaultAuthScreenSwitcher(
    private val analytics: ScreenTracker,
    private val configuration: AuthScreenContract.Configuration,
    private val userEngagementAnalytics: UserEngagementAnalytics,
    private val authFields: AuthPresenterFields
) : AuthScreenSwitcher, AuthPresenterFields by authFields {

    /**
     * Re-renders the view for the current authState; registration keeps entered data because the
     * drop flag is false.
     */
    override fun switchToActualState() {
        when (authState) {
            AuthState.REGISTRATION -> switchToRegistration(dropRegistrationProcess = false)
            AuthState.LOGIN -> switchToLogin()
            AuthState.LINK_ACCOUNT -> switchToLinkAccount()
            AuthState.CONTINUE_REGISTRATION_EMAIL -> {
                authState = AuthState.CONTINUE_REGISTRATION_EMAIL
                analytics.track(ScreenTracker.State.PROFILE_CREATE_ACCOUNT_DETAILS)
                // With no registrationData, a fresh form is built whose only preset value is
                // userCountry; the email branch passes no provider, unlike the social branch.
                authView?.showRegistration(
                    registrationData ?: RegistrationData(countryCode = userCountry),
                    null,
                    false,
                    availableLoginProviders
                )
            }
            AuthState.CONTINUE_REGISTRATION_SOCIAL -> {
                analytics.track(ScreenTracker.State.PROFILE_CREATE_ACCOUNT_DETAILS)
                authState = AuthState.CONTINUE_REGISTRATION_SOCIAL
                authView?.showRegistration(
                    registrationData ?: RegistrationData(countryCode = userCountry),
                    loginProvider,
                    false,
                    availableLoginProviders
                )
            }
        }
    }


    override fun switchToLinkAccount() {
        val accounts = linkedAccounts
        if (accounts != null) {
            authState = AuthState.LINK_ACCOUNT
            val loginID = accounts.loginID
            // If getByIds returns null, authState is already LINK_ACCOUNT but the view is left
            // unchanged.
            LoginProvider.getByIds(accounts.loginProviders)?.let { providers ->
                authView?.showLinkAccount(loginID, loginProvider, providers)
            }
        } else {
            // Without linked account data there is nothing to link, so login is shown instead.
            switchToLogin()
        }
    }

    override fun switchToLogin() {
        analytics.track(ScreenTracker.State.PROFILE_LOGIN)
        authState = AuthState.LOGIN
        // Login clears any registration progress before the view is shown.
        dropRegistrationProcess()
        authView?.showLogin(configuration.authMessage, availableLoginProviders)
    }

    override fun switchToRegistration(dropRegistrationProcess: Boolean) {
        analytics.track(ScreenTracker.State.PROFILE_CREATE_ACCOUNT)
        // Every entry here, including re-renders from switchToActualState, records a
        // RegistrationStarts event.
        userEngagementAnalytics.trackEvent(RegistrationStarts())
        authState = AuthState.REGISTRATION
        if (dropRegistrationProcess) {
            dropRegistrationProcess()
        }
        authView?.showRegistration(
            registrationData ?: RegistrationData(countryCode = userCountry),
            null,
            true,
            availableLoginProviders
        )
    }

    override fun dropRegistrationProcess() {
        // Forwards to the same authFields object used for delegation, so the shared registration
        // state is cleared there.
        authFields.dropRegistrationProcess()
    }
}
