/*
 * Declares the shared, mostly mutable state of the authorisation flow, together with a reset for
 * its registration part. The state covers the attached view, the current AuthState, sign-up
 * identifiers and tokens, and the provider and conflicting-account details. It builds on
 * RestorablePresenter.
 */
package com.jalnenix.chelsea.screen.authorisation.delegates

import co.ix.chelsea.auth.gigya.LoginProvider
import co.ix.chelsea.auth.gigya.models.ConflictingAccount
import co.ix.chelsea.auth.gigya.models.RegistrationData
import com.jalnenix.chelsea.screen.authorisation.AuthScreenContract
import com.jalnenix.chelsea.screen.authorisation.AuthState
import com.jalnenix.common.base.mvp.RestorablePresenter

interface AuthPresenterFields : RestorablePresenter {
    /**
     * Clears the in-progress registration data held in the fields below.
     */
    fun dropRegistrationProcess()

    var authView: AuthScreenContract.View?
    var authState: AuthState
    var uid: String?
    var registrationToken: String?
    var registrationData: RegistrationData?
    var isStarted: Boolean
    var loginProvider: LoginProvider?
    var linkedAccounts: ConflictingAccount?
    var conflictedLoginProvider: LoginProvider?
    val userCountry: String?

    val availableLoginProviders: List<LoginProvider>
}
