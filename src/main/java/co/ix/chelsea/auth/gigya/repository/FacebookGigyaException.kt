/*
 * Open base for Facebook-flow Gigya exceptions, passing only the error and validation errors to
 * ValidationException, with no password.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder

import com.gigya.android.sdk.network.GigyaError

open class FacebookGigyaException(
    error: GigyaError,
    validationErrors: ValidationErrorsHolder?
) : ValidationException(error, validationErrors)
