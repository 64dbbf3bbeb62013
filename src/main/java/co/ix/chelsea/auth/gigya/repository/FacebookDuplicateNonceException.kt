/*
 * Facebook-flow exception for a duplicate nonce, carrying the SDK error and any validation errors,
 * with no password.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder

import com.gigya.android.sdk.network.GigyaError

class FacebookDuplicateNonceException(
    error: GigyaError,
    validationErrors: ValidationErrorsHolder?
) : FacebookGigyaException(error, validationErrors)
