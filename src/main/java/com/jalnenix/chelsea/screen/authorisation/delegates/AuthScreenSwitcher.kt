/*
 * Declares moves between authorisation screens; switchToRegistration's drop flag defaults to true.
 */
package com.jalnenix.chelsea.screen.authorisation.delegates

interface AuthScreenSwitcher {

    fun switchToActualState()

    fun switchToLogin()

    fun switchToLinkAccount()

    fun switchToRegistration(dropRegistrationProcess: Boolean = true)

}
