/*
 * Line-provider exception for a disallowed operation; it adds no state and carries no user login.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder
import com.gigya.android.sdk.network.GigyaError

class LineOperationNotAllowedException(
    error: GigyaError,
    validationErrorsHolder: ValidationErrorsHolder?
) : LineGigyaException(error, validationErrorsHolder)
