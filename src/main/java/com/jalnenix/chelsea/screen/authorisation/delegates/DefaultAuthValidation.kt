/*
 * Validates login and registration input and shows or hides a per-field error on the view for each
 * check. Most checks go through the three-argument validateField, which runs a predicate and then
 * toggles that field's message. The single-key validateField picks the predicate and message for a
 * field key, reading registrationData and authView from the delegated AuthPresenterFields.
 * validateFields chains these checks for a full form, and checkValidationErrors turns server-side
 * error codes into field messages or a generic toast.
 */
package com.jalnenix.chelsea.screen.authorisation.delegates

import android.content.res.Resources
import android.text.TextUtils
import android.util.Patterns
import co.ix.analytics.userengagement.ScreenTracker
import co.ix.chelsea.auth.gigya.models.ValidationError
import co.ix.chelsea.screens.common.navigation.ToastConfiguration
import co.ix.chelsea.screens.common.navigation.base.navigate
import com.chelseafc.the5thstand.R
import com.jalnenix.chelsea.navigation.AppUriRouter
import com.jalnenix.chelsea.screen.authorisation.AuthScreenContract.AuthorisationData
import java.util.Calendar
import com.jalnenix.chelsea.ext.toCalendarDay

class DefaultAuthValidation(
        private val resources: Resources,
        analytics: ScreenTracker,
        private val router: AppUriRouter,
        authFields: AuthPresenterFields
) : AuthValidation, AuthPresenterFields by authFields {

    override fun checkValidationErrors(validationErrors: List<ValidationError>?) {
        // orEmpty turns a null list into no iterations, so nothing is shown.
        for (validationError in validationErrors.orEmpty()) {
            when (validationError.errorCode) {
                // Email already in use
                400003 -> authView?.showValidationError(validationError.fieldName, resources.getString(R.string.registration_used_email_error))
                // Password rejected
                400009 -> authView?.showValidationError(validationError.fieldName, resources.getString(R.string.registration_password_error))
                else -> router.navigate(ToastConfiguration(textId = R.string.error_title))
            }
        }
    }

    /**
     * The && short-circuits, so a blank email gets only the empty-field message and the format
     * check runs only on non-blank input.
     */
    override fun isEmailValid(email: String): Boolean =
            validateField(AuthorisationData.LOGIN_EMAIL.name, resources.getString(R.string.authorisation_email_empty_error)) { email.isNotBlank() } &&
            validateField(AuthorisationData.LOGIN_EMAIL.name, resources.getString(R.string.registration_email_error)) { Patterns.EMAIL_ADDRESS.matcher(email).matches() }

    override fun isPasswordValid(password: String): Boolean =
            validateField(AuthorisationData.LOGIN_PASSWORD.name, resources.getString(R.string.authorisation_password_empty_error)) { password.isNotBlank() }



    /**
     * The infix and evaluates both sides, unlike &&, so every field is checked and every error is
     * shown even after an earlier field fails; the password pair is included only when
     * forceCheckPassword is true.
     */
    override fun validateFields(forceCheckPassword: Boolean): Boolean =
            validateField("email") and
            validateField("firstName") and
            validateField("lastName") and
            validateField("country") and
            validateField("birthDay") and
            (if (forceCheckPassword) (validateField("password") and validateField("passwordConfirmation")) else true) and
            validateField("terms")

    /**
     * An unrecognised key throws IllegalArgumentException, while "subscribe" always passes without
     * touching the view.
     */
    override fun validateField(fieldName: String): Boolean =
            when (fieldName) {
                "email" -> validateField(fieldName, resources.getString(R.string.registration_email_error)) { Patterns.EMAIL_ADDRESS.matcher(registrationData?.email ?: "").matches() }
                "firstName" -> validateField(fieldName, resources.getString(R.string.registration_generic_error)) { !registrationData?.firstName.isNullOrBlank() }
                "lastName" -> validateField(fieldName, resources.getString(R.string.registration_generic_error)) { !registrationData?.lastName.isNullOrBlank() }
                "country" -> validateField(fieldName, resources.getString(R.string.registration_generic_error)) { !registrationData?.countryCode.isNullOrBlank() }
                "subscribe" -> true
                "password" ->
                    validateField(fieldName, resources.getString(R.string.registration_password_error)) {
                        // A missing password fails the check and shows the password error without
                        // applying the rules below.
                        val password: String = registrationData?.password ?: return@validateField false
                        // For example, "Abcdef12" passes, while "Abc def12" fails because a space
                        // is not in the allowed set; a non-ASCII capital passes isUpperCase but
                        // fails the all check.
                        password.length >= 8 &&
                        password.any { it.isDigit() } &&
                        password.any { it.isUpperCase() } &&
                        password.any { it.isLowerCase() } &&
                        password.all {
                            (it in 'A'..'Z') ||
                            (it in 'a'..'z') ||
                            (it in '0'..'9') ||
                            ("~!@#$%^&*_-?".any { char -> char == it })
                        }
                    }
                "passwordConfirmation" ->
                    validateField(fieldName, resources.getString(R.string.registration_password_confirm_error)) { TextUtils.equals(registrationData?.password, registrationData?.confirmPassword) }
                "birthDay", "birthMonth", "birthYear" ->
                    if (registrationData?.isBirthDateSet() == true)
                        // Whichever of the three birth keys is requested, the result is reported
                        // under the "birthDay" field.
                        validateField("birthDay", resources.getString(R.string.registration_to_young_error)) {
                            registrationData?.run {
                                // If any part of the date is missing, the check fails and the
                                // too-young message is shown.
                                val day: Int = birthDay ?: return@validateField false
                                val month: Int = birthMonth ?: return@validateField false
                                val year: Int = birthYear ?: return@validateField false

                                // Calendar months are zero-based, so a birthMonth of 7 becomes
                                // index 6.
                                val birthDate: Calendar = Calendar.getInstance().apply { set(year, month - 1, day) }.time.toCalendarDay()
                                // Age drops by one before this year's birthday: born on 20 July
                                // 2010, on 15 May 2023 the age is 12, so the check fails.
                                val today: Calendar = Calendar.getInstance()
                                // Users must be at least 13 years old
                                (today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR) - if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH) ||
                                    (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) 1 else 0) >= 13
                            } ?: false
                        }
                    else {
                        // Without a full birth date, the generic error goes on the requested key
                        // itself and no age check runs.
                        authView?.showValidationError(fieldName, resources.getString(R.string.registration_generic_error))
                        false
                    }
                "login_email" -> validateField(fieldName, resources.getString(R.string.registration_email_error)) { Patterns.EMAIL_ADDRESS.matcher(registrationData?.email ?: "").matches() }
                "terms" -> validateField(fieldName, resources.getString(if (registrationData?.isMigrated == true) R.string.authorisation_accept_terms else R.string.registration_accept_terms)) { registrationData?.termsAccepted ?: false }
                else -> throw IllegalArgumentException("Unsupported for validation Key: $fieldName")
            }


    /**
     * If authView is null, only the Boolean result comes back and nothing on screen changes.
     */
    fun validateField(fieldName: String, errorMessage: String, isValid: () -> Boolean): Boolean =
            when {
                isValid() -> {
                    authView?.hideValidationError(fieldName)
                    true
                }
                else -> {
                    authView?.showValidationError(fieldName, errorMessage)
                    false
                }
            }
}
