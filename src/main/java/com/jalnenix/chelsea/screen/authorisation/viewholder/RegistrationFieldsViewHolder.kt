/*
 * Wires the registration form's text fields, switches, sign-up button and sponsors link to the
 * auth presenter, turning edits, focus loss and taps into presenter calls. The init block sets up
 * each field by its key in editBoxes. It then gives each typed field a TextWatcher that reports
 * every change and re-validates only while an error is shown. Focus loss on those fields runs
 * through onFocusChange, which validates and reports completion. Country and birth date open
 * presenter pickers instead of taking text, and the terms error has its own TextView, which the
 * show and hide overrides handle before deferring to the base class.
 */
package com.jalnenix.chelsea.screen.authorisation.viewholder

import android.content.res.Resources
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import co.ix.chelsea.screens.common.ext.composeClickableText
import co.ix.chelsea.screens.common.ext.visible
import co.ix.chelsea.screens.common.view.ExtTextInputLayout
import co.ix.chelsea.screens.common.view.SocialLinkMovementMethod

import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.screen.authorisation.AuthScreenContract

open class RegistrationFieldsViewHolder(
    containerView: View,
    layoutId: Int,
    presenter: AuthScreenContract.Presenter?
) : EditBoxesViewHolder(containerView, layoutId, presenter), View.OnFocusChangeListener {

    companion object {
        /**
         * Validation keys in order; "terms" has no entry in editBoxes, so lookups for it below
         * yield null and are skipped by the safe calls.
         */
        @JvmField
        val ALL_VALIDATED_KEYS: List<String> = listOf("firstName", "lastName", "email", "password", "passwordConfirmation",
            "country", "birthDay", "terms")
    }

    /**
     * Keys match ALL_VALIDATED_KEYS minus "terms"; the init block and text watchers find fields
     * only through these keys.
     */
    override val editBoxes: Map<String, ExtTextInputLayout> = mapOf(
        "firstName" to containerView.findViewById<ExtTextInputLayout>(R.id.auth_first_name_editbox),
        "lastName" to containerView.findViewById<ExtTextInputLayout>(R.id.auth_surname_editbox),
        "email" to containerView.findViewById<ExtTextInputLayout>(R.id.auth_email_editbox),
        "password" to containerView.findViewById<ExtTextInputLayout>(R.id.auth_password_editbox),
        "passwordConfirmation" to containerView.findViewById<ExtTextInputLayout>(R.id.auth_confirm_password_editbox),
        "country" to containerView.findViewById<ExtTextInputLayout>(R.id.auth_country_editbox),
        "birthDay" to containerView.findViewById<ExtTextInputLayout>(R.id.auth_date_of_birth_editbox))

    val resources: Resources get() = containerView.resources

    init {
        editBoxes["firstName"]?.editText?.apply {
            setMaxLines(1)
            setSingleLine()
        }

        editBoxes["lastName"]?.editText?.apply {
            setMaxLines(1)
            setSingleLine()
        }

        editBoxes["email"]?.editText?.apply {
            // The email variation changes only the keyboard offered, not what text is accepted.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        editBoxes["password"]?.editText?.apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            // The input type alone does not hide the text; this transformation masks each
            // character on screen.
            transformationMethod = PasswordTransformationMethod()
        }

        editBoxes["passwordConfirmation"]?.editText?.apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            transformationMethod = PasswordTransformationMethod()
        }

        // No keyboard input: the value is picked via the presenter
        editBoxes["country"]?.editText?.apply {
            inputType = 0

            // Focus alone opens the picker, and the click listener covers taps made while the
            // field already holds focus.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    presenter?.onCountryClicked()
                }
            }

            setOnClickListener {
                presenter?.onCountryClicked()
            }
        }

        editBoxes["birthDay"]?.editText?.apply {
            inputType = 0

            // Same focus-or-click pattern as country, routed to the date-of-birth picker.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    presenter?.onDOBClicked()
                }
            }

            setOnClickListener {
                presenter?.onDOBClicked()
            }
        }

        containerView.findViewById<SwitchCompat>(R.id.auth_terms_switch).setOnCheckedChangeListener { _, isChecked ->
            presenter?.onTermsChecked(isChecked)
            // Only checking the switch triggers validation; unchecking reports the new state but
            // does not validate terms here.
            if(isChecked) {
                presenter?.validateField("terms")
            }
        }

        containerView.findViewById<SwitchCompat>(R.id.auth_keep_informed_switch).setOnCheckedChangeListener { _, isChecked ->
            presenter?.onKeepInformedChecked(isChecked)
        }

        containerView.findViewById<TextView>(R.id.auth_sign_up_button).setOnClickListener {
            presenter?.signUp()
        }

        for (fieldName in ALL_VALIDATED_KEYS) {
            // Birth date and country are skipped because their focus listeners were set above, and
            // setting this listener would replace them.
            if (fieldName != "birthDay" && fieldName != "country") editBoxes[fieldName]?.editText?.onFocusChangeListener = this
            if (fieldName != "birthDay" && fieldName != "country") {
                editBoxes[fieldName]?.editText?.addTextChangedListener(object : TextWatcher {

                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // While the inherited pauseValidation flag is true, edits are neither
                        // reported nor validated.
                        if (!pauseValidation) {
                            val text = s?.toString()
                            // Qualified with the holder so the inherited presenter property is
                            // used inside the anonymous watcher.
                            this@RegistrationFieldsViewHolder.presenter?.onFieldChanged(fieldName, text)
                            // Re-validates on each keystroke only once an error is showing, so
                            // half-typed input is not flagged but an existing error can update as
                            // the user types.
                            if (editBoxes[fieldName]?.errorShown == true) {
                                this@RegistrationFieldsViewHolder.presenter?.validateField(fieldName)
                            }
                        }
                    }
                })
            }
        }

        with(containerView) {

            findViewById<TextView>(R.id.auth_keep_informed_label).apply {
                // The label is built from three string parts, and the lambda reports the sponsors
                // tap to the presenter.
                text = resources.composeClickableText(
                    listOf(
                        resources.getString(R.string.keep_informed_label_start),
                        resources.getString(R.string.keep_informed_label_clickable_part),
                        resources.getString(R.string.keep_informed_label_end)
                    )) { presenter?.onSponsorsClick() }
            }

            // Clickable spans respond to taps only when the TextView has a movement method, so
            // this is set alongside the composed text.
            findViewById<TextView>(R.id.auth_keep_informed_label).movementMethod = SocialLinkMovementMethod

        }
    }

    /**
     * Finds which field lost focus by comparing v with each layout's editText, looked up again
     * from containerView; gaining focus does nothing. Reported names differ from validation keys,
     * e.g. "lastName" is sent as "last name".
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            when (v) {
                containerView.findViewById<ExtTextInputLayout>(R.id.auth_first_name_editbox).editText -> {
                    presenter?.validateField("firstName")
                    presenter?.onFormFieldComplete("first name")
                }
                containerView.findViewById<ExtTextInputLayout>(R.id.auth_surname_editbox).editText -> {
                    presenter?.validateField("lastName")
                    presenter?.onFormFieldComplete("last name")
                }
                containerView.findViewById<ExtTextInputLayout>(R.id.auth_email_editbox).editText -> {
                    presenter?.validateField("email")
                    presenter?.onFormFieldComplete("email")
                }
                containerView.findViewById<ExtTextInputLayout>(R.id.auth_password_editbox).editText -> {
                    presenter?.validateField("password")
                    presenter?.onFormFieldComplete("password")
                }
                containerView.findViewById<ExtTextInputLayout>(R.id.auth_confirm_password_editbox).editText -> {
                    presenter?.validateField("passwordConfirmation")
                    presenter?.onFormFieldComplete("password confirmation")
                }
            }
        }
    }

    /**
     * The terms error is written to and shown in its own TextView; any other key goes to the base
     * implementation.
     */
    override fun showValidationError(fieldName: String, message: String) {
        when (fieldName) {
            "terms" -> {
                containerView.findViewById<TextView>(R.id.auth_terms_error).text = message
                containerView.findViewById<TextView>(R.id.auth_terms_error).visible = true
            }
            else -> super.showValidationError(fieldName, message)
        }
    }

    override fun hideValidationError(fieldName: String) {
        when (fieldName) {
            "terms" -> {
                // INVISIBLE rather than GONE keeps the error row's space, so the layout does not
                // shift when it hides.
                containerView.findViewById<TextView>(R.id.auth_terms_error).visibility = View.INVISIBLE
            }
            else -> super.hideValidationError(fieldName)
        }
    }
}
