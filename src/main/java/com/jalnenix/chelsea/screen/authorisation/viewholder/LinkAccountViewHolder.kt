/*
 * Account-linking holder that wires the social buttons, forgot-password link and email/password
 * form to the presenter. Typing in the email box reports each change and re-validates only while
 * an error is shown, and losing focus on it also validates. Errors for "login_email" go straight
 * to the email layout, and other names go through editBoxes.
 */
package com.jalnenix.chelsea.screen.authorisation.viewholder

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import co.ix.chelsea.auth.gigya.LoginProvider
import co.ix.chelsea.screens.common.view.ExtTextInputLayout

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.authorisation.AuthScreenContract

import kotlinx.android.synthetic.main.part_auth_link_accounts.*

class LinkAccountViewHolder(containerView: View,
							presenter: AuthScreenContract.Presenter?,
							activity: Activity?
)
	: EditBoxesViewHolder(containerView, R.layout.part_auth_link_accounts, presenter),
	View.OnFocusChangeListener {

	// Built after the superclass init has inflated the layout, so the synthetic views resolve
	// here; keys are enum constant names.
	override val editBoxes: Map<String, ExtTextInputLayout> = mapOf(
			AuthScreenContract.AuthorisationData.LOGIN_EMAIL.name to link_email_username,
			AuthScreenContract.AuthorisationData.LOGIN_PASSWORD.name to link_email_password
	)

	init {
		link_forgot_password.text = getString(R.string.auth_login_forgot_password)
		link_email_title.setText(R.string.auth_login_email_title)

		// Social buttons get click handlers only when an activity is supplied; otherwise taps do
		// nothing.
		if (activity != null) {
			link_facebook_button.setOnClickListener { presenter?.linkWithSocial(LoginProvider.FACEBOOK) }
			link_google_button.setOnClickListener { presenter?.linkWithSocial(LoginProvider.GOOGLE) }
			link_line_button.setOnClickListener { presenter?.linkWithSocial(LoginProvider.LINE) }
		}

		link_forgot_password.setOnClickListener {

			presenter?.onForgotPassword()
		}

		link_email_button.setOnClickListener {
			val email = link_email_username.editText?.text
			val password = link_email_password.editText?.text
			// Both fields need an EditText; empty strings still reach the presenter.
			if (email != null && password != null) {
				presenter?.loginWithEmail(email.toString(), password.toString())

			}
		}

		//Init focuschang Listener
		for (item in AuthScreenContract.AuthorisationData.values()) {
			// Only enum names present as keys in editBoxes get this listener.
			editBoxes[item.name]?.editText?.onFocusChangeListener = this
		}

		link_email_username.editText?.apply {
			onFocusChangeListener = this@LinkAccountViewHolder
			addTextChangedListener(object : TextWatcher {
				override fun afterTextChanged(s: Editable?) {}

				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
					// While pauseValidation is true, text changes are neither reported nor
					// validated.
					if (!pauseValidation) {
						presenter?.onFieldChanged("login_email", s?.toString())
						// Per-keystroke validation runs only while an error is displayed;
						// otherwise validation waits for focus loss.
						if (link_email_username.errorShown) {
							presenter?.validateField("login_email")
						}
					}
				}
			})
		}
	}

	override fun showValidationError(fieldName: String, message: String) {
		when (fieldName) {
			"login_email" -> {
				link_email_username.showError(message)
			}
			else -> {
				super.showValidationError(fieldName, message)
			}
		}
	}

	override fun hideValidationError(fieldName: String) {
		when (fieldName) {
			"login_email" -> {
				link_email_username.hideError()
			}
			else -> {
				super.hideValidationError(fieldName)
			}
		}
	}

	override fun onFocusChange(v: View?, hasFocus: Boolean) {
		// Only focus loss on the email EditText validates; the password field also gets this
		// listener but matches no branch.
		if (!hasFocus) {
			when (v) {
				link_email_username.editText -> {
					presenter?.validateField("login_email")
				}

			}
		}
	}
}
