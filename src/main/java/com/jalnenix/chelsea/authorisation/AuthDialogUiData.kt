/*
 * Holds the string resource ids and flags for an authorisation dialog; by default it asks the user
 * to log in, shows sign-up, log-in and cancel buttons, and sets no title.
 */
package com.jalnenix.chelsea.authorisation

import androidx.annotation.StringRes
import com.chelseafc.the5thstand.R

data class AuthDialogUiData constructor(
		@StringRes val title: Int? = null,
		@StringRes val message: Int = R.string.please_login,
		@StringRes val signUpButtonText: Int = R.string.sign_up,
		@StringRes val loginButtonText: Int = R.string.log_in,
		@StringRes val cancelButtonText: Int = R.string.cancel,
		val isNeedSignUpButton: Boolean = true,
		val isCancelable: Boolean = true
)
