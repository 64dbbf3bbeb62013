/*
 * Contract for starting a provider sign-in and observing social authentication results.
 */
package com.jalnenix.chelsea.screen.authorisation.delegates

import co.ix.chelsea.auth.gigya.LoginProvider

interface SocialAuth {
    fun observeSocialAuth()

    fun socialLogin(provider: LoginProvider, token: String?)
}
