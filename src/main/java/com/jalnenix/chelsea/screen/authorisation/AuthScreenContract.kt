/*
 * Defines the auth screen's MVP contract: its navigation configuration, the presenter's
 * user-action callbacks and the view's display operations. The presenter receives field edits,
 * checkbox toggles, pickers and login, link or sign-up actions. The view is told to show the
 * login, link-account or registration form, validation errors, and the chosen date or country.
 */
package com.jalnenix.chelsea.screen.authorisation

import co.ix.chelsea.auth.gigya.LoginProvider
import co.ix.chelsea.auth.gigya.models.RegistrationData
import co.ix.chelsea.screens.common.loadingview.LoadingView
import co.ix.chelsea.screens.common.navigation.base.UriConfiguration
import co.ix.chelsea.screens.common.navigation.base.Uris
import com.jalnenix.chelsea.activity.OgActivity
import com.jalnenix.chelsea.navigation.menu.ActivityContainerNavigator
import com.jalnenix.chelsea.navigation.menu.MenuNavigationActivity
import com.jalnenix.chelsea.navigation.menu.ModalNavigationActivity
import com.jalnenix.common.base.mvp.MvpPresenter
import java.util.Date

interface AuthScreenContract {
    @Uris(uri = ["//auth"])
    data class Configuration(
        val signUp: Boolean = false,
        val authMessage: String? = null,
        val modal: Boolean = false
    ) : UriConfiguration() {

        /**
         * When modal is true, the screen is hosted in ModalNavigationActivity. Otherwise,
         * including the default false, it is hosted in MenuNavigationActivity.
         */
        override val containerActivity: Class<out OgActivity<out ActivityContainerNavigator>> = when (modal) {
            true -> ModalNavigationActivity::class.java
            false -> MenuNavigationActivity::class.java
        }
    }

    enum class AuthorisationData {
        LOGIN_EMAIL,
        LOGIN_PASSWORD
    }

    interface Presenter : MvpPresenter<AuthScreenContract.View> {
        fun onKeepInformedChecked(checked: Boolean)
        fun onTermsChecked(checked: Boolean)
        fun onTermsClick()
        fun onForgotPassword()
        fun onFormFieldComplete(fieldId: String)
        fun onFieldChanged(fieldId: String, value: String?)
        fun onSettingsClick()
        fun onSponsorsClick()
        fun onDOBClicked()
        fun onCountryClicked()
        fun switchAuthState()
        /**
         * Field ids are plain strings shared by onFieldChanged, onFormFieldComplete, validateField
         * and the view's showValidationError and hideValidationError.
         */
        fun validateField(field: String): Boolean
        fun loginWithEmail(email: String, password: String)
        fun authWithSocial(provider: LoginProvider)
        fun linkWithSocial(provider: LoginProvider)
        fun signUp()
    }

    interface View : LoadingView {
        fun setDayOfBirth(date: Date)
        fun setCountry(countryName: String?)
        fun showValidationError(field: String, error: String)
        fun hideValidationError(field: String)
        fun hideKeyboard()
        /**
         * Every form method also receives the login providers to offer. The email, provider and
         * registration data may be null.
         */
        fun showLogin(email: String?, socialProviders: List<LoginProvider>)
        fun showLinkAccount(email: String?, provider: LoginProvider?, socialProviders: List<LoginProvider>)
        fun showRegistration(data: RegistrationData?, provider: LoginProvider?, keepInformed: Boolean, socialProviders: List<LoginProvider>)
    }
}
