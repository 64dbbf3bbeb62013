/*
 * Base for Line-provider errors; it passes no user login, so the message omits the identifier
 * suffix.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder
import com.gigya.android.sdk.network.GigyaError

open class LineGigyaException(
    error: GigyaError,
    validationErrorsHolder: ValidationErrorsHolder?
) : ValidationException(error, validationErrorsHolder)
