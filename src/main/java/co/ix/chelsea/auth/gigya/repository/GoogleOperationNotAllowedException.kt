/*
 * Google-provider exception for a disallowed operation; it adds no state and carries no user
 * login.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder
import com.gigya.android.sdk.network.GigyaError

class GoogleOperationNotAllowedException(
    error: GigyaError,
    validationErrorsHolder: ValidationErrorsHolder?
) : GoogleGigyaException(error, validationErrorsHolder)
