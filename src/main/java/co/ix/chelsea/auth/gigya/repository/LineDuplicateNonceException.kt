/*
 * Line-provider exception for a duplicate nonce; it adds no state and carries no user login.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder
import com.gigya.android.sdk.network.GigyaError

class LineDuplicateNonceException(
    error: GigyaError,
    validationErrorsHolder: ValidationErrorsHolder?
) : LineGigyaException(error, validationErrorsHolder)
