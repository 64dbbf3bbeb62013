/*
 * Declares how auth outcomes are handled: overloads take either uid, token and registration data
 * or an Account, each with an optional next state.
 */
package com.jalnenix.chelsea.screen.authorisation.delegates

import co.ix.chelsea.auth.gigya.models.RegistrationData
import co.ix.chelsea.auth.gigya.models.local.Account
import com.jalnenix.chelsea.screen.authorisation.AuthState

interface Authorization {

    fun handleAuthResponse(uid: String?, regToken: String?, data: RegistrationData, successState: AuthState?)

    fun handleAuthResponse(account: Account, successState: AuthState?)

    fun handleAuthError(error: Throwable)

    fun continueSignUp()

}
