/*
 * Exception holding optional validation details and a user login, and rebuilding its message from
 * them on each read.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder
import com.gigya.android.sdk.network.GigyaError

open class ValidationException(
    error: GigyaError,
    val validationErrorsHolder: ValidationErrorsHolder?,
    val userLogin: String? = null
) : GigyaException(error) {

    override val message: String?
        get() {
            return StringBuilder().apply {
                // With a non-empty holder, the message is the localized message (blank if null)
                // plus the holder's string form; otherwise it is the raw error data.
                if (validationErrorsHolder != null && !validationErrorsHolder.validationErrors.isEmpty()) {
                    append((error.localizedMessage ?: "") + " $validationErrorsHolder")
                } else {
                    append(error.data)
                }
                // The suffix is added only when userLogin is set; for example, "a@b" appends "
                // User Identifier (login/uid): a@b".
                userLogin?.let { append(" User Identifier (login/uid): $it") }
            }.toString()
        }
}
