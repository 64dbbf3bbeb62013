/*
 * Declares the auth input checks: whole-form validation with optional error display, per-value
 * checks, and handling of returned validation errors.
 */
package com.jalnenix.chelsea.screen.authorisation.delegates

import co.ix.chelsea.auth.gigya.models.ValidationError

interface AuthValidation {
    fun checkValidationErrors(validationErrorList: List<ValidationError>?)

    fun validateFields(showErrors: Boolean): Boolean
    fun isEmailValid(email: String): Boolean
    fun isPasswordValid(password: String): Boolean
    fun validateField(field: String): Boolean
}
