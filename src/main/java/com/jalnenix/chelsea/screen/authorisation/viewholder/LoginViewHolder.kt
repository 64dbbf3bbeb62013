/*
 * Builds the login part of the authorisation screen: it sets texts, masks the password field,
 * shows the social provider buttons and wires clicks to the presenter. The email and password
 * layouts go into editBoxes for the base class. Typing in the email field and leaving it drive
 * presenter validation under the "login_email" key. Errors for that key show or hide on the email
 * layout, and other keys go to the base class. Every presenter call uses a safe call, so a null
 * presenter leaves the controls inert.
 */
package com.jalnenix.chelsea.screen.authorisation.viewholder

import android.app.Activity
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import co.ix.chelsea.auth.gigya.LoginProvider
import co.ix.chelsea.screens.common.ext.composeClickableText
import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.view.ExtTextInputLayout
import co.ix.chelsea.screens.common.view.SocialLinkMovementMethod
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.authorisation.AuthScreenContract
import com.jalnenix.chelsea.screen.authorisation.AuthScreenContract.AuthorisationData
import kotlinx.android.synthetic.main.part_auth_login.*
import com.jalnenix.chelsea.ext.replaceSpaceWithNbsp

class LoginViewHolder(
        containerView: View,
        presenter: AuthScreenContract.Presenter?,
        activity: Activity?,
        availableProviders: List<LoginProvider>
) : EditBoxesViewHolder(containerView, R.layout.part_auth_login, presenter), View.OnFocusChangeListener {

    /**
     * Keys are the enum constant names, so the base class can look up each layout by an
     * AuthorisationData name.
     */
    override val editBoxes: Map<String, ExtTextInputLayout> = mapOf(AuthorisationData.LOGIN_EMAIL.name to auth_login_email_username,
            AuthorisationData.LOGIN_PASSWORD.name to auth_login_email_password)

    init {
        // Inside this block, unqualified getString and getText resolve to the container's
        // Resources, apart from the forgot-password text, which uses the holder's own getString.
        containerView.resources.run {
            // Without this movement method, the clickable span built by composeClickableText would
            // not react to taps.
            join_us_message.movementMethod = SocialLinkMovementMethod
            join_us_message.text = composeClickableText(
                    listOf(getString(R.string.auth_signup_question),
                            getString(R.string.join_the_blues).replaceSpaceWithNbsp()),
                    onClick = { presenter?.switchAuthState() })
            auth_login_forgot_password.text = this@LoginViewHolder.getString(R.string.auth_login_forgot_password)
            auth_login_email_authorise_button.text = getText(R.string.auth_login_button_label)
            auth_login_email_username_label.text = getString(R.string.auth_login_email_label)
            auth_login_email_password_label.text = getString(R.string.auth_login_password_label)
            auth_login_email_password.editText?.run {
                // Setting the password input type and a PasswordTransformationMethod together
                // masks the typed characters.
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                transformationMethod = PasswordTransformationMethod()
            }
            // Only providers in the list make their button visible, and any other provider is
            // ignored. A click does nothing while activity is null.
            availableProviders.forEach { provider ->
                when (provider) {
                    LoginProvider.FACEBOOK -> auth_facebook_button.apply {
                        setOnClickListener { activity?.run { this@LoginViewHolder.presenter?.authWithSocial(provider) } }
                        visible = true
                    }
                    LoginProvider.GOOGLE -> auth_google_button.apply {
                        setOnClickListener { activity?.run { this@LoginViewHolder.presenter?.authWithSocial(provider) } }
                        visible = true
                    }
                    LoginProvider.LINE -> auth_line_button.apply {
                        setOnClickListener { activity?.run { this@LoginViewHolder.presenter?.authWithSocial(provider) } }
                        visible = true
                    }
                    else -> Unit
                }
            }

            auth_login_forgot_password.setOnClickListener { presenter?.onForgotPassword() }
            auth_login_email_authorise_button.setOnClickListener {
                val username = auth_login_email_username.editText?.text
                val password = auth_login_email_password.editText?.text
                // If either layout has no EditText, the click is dropped. Empty fields still reach
                // the presenter as empty strings.
                if (username != null && password != null) {
                    presenter?.loginWithEmail(username.toString(), password.toString())
                }
            }

            // take(2) covers only the first two AuthorisationData constants. A name missing from
            // editBoxes yields null and is skipped.
            AuthorisationData.values().take(2)
                    .forEach { editBoxes[it.name]?.editText?.onFocusChangeListener = this@LoginViewHolder }

            auth_login_email_username.editText?.run {
                onFocusChangeListener = this@LoginViewHolder
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // While pauseValidation is set, edits are neither reported nor validated.
                        if (pauseValidation) return
                        presenter?.onFieldChanged("login_email", s?.toString())
                        // Re-validating only while an error is shown lets the error clear as soon
                        // as the input becomes valid, without flagging errors during first typing.
                        if (auth_login_email_username.errorShown) {
                            presenter?.validateField("login_email")
                        }
                    }
                })
            }
        }
    }

    /**
     * Only "login_email" is handled here, and every other field name uses the base class
     * behaviour.
     */
    override fun hideValidationError(fieldName: String) {
        when (fieldName) {
            "login_email" -> auth_login_email_username.hideError()
            else -> super.hideValidationError(fieldName)
        }
    }

    /**
     * Only losing focus on the email EditText triggers validation. The password field also reports
     * focus here but matches no branch.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            when (view) {
                auth_login_email_username.editText -> presenter?.validateField("login_email")
            }
        }
    }

    /**
     * Mirrors hideValidationError, so the message for "login_email" appears on the email layout.
     */
    override fun showValidationError(fieldName: String, message: String) {
        when (fieldName) {
            "login_email" -> auth_login_email_username.showError(message)
            else -> super.showValidationError(fieldName, message)
        }
    }
}
