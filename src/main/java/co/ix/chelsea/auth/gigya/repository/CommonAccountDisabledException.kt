/*
 * Common-flow exception for a disabled account, carrying the SDK error, parsed validation errors
 * and an optional password.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder

import com.gigya.android.sdk.network.GigyaError

class CommonAccountDisabledException(
    error: GigyaError,
    validationErrors: ValidationErrorsHolder?,
    password: String?
) : CommonGigyaException(error, validationErrors, password)
