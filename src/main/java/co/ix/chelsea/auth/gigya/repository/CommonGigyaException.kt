/*
 * Open base for common-flow Gigya exceptions, passing the error, validation errors and password on
 * to ValidationException.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder

import com.gigya.android.sdk.network.GigyaError

open class CommonGigyaException(
    error: GigyaError,
    validationErrors: ValidationErrorsHolder?,
    password: String?
) : ValidationException(error, validationErrors, password)
