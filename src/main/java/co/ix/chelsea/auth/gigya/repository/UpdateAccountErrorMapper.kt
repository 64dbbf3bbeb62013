/*
 * Turns an SDK error from an account update into an exception picked by its error code, attaching
 * a user id and any validation details parsed from the error's data.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AccountInfo
import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder

import com.gigya.android.sdk.network.GigyaError

internal class UpdateAccountErrorMapper(
        private val interactor: AuthInteractor,
        private val accountInfo: AccountInfo
) : GigyaExceptionMapper {
    override fun invoke(it: GigyaError): GigyaException {
        // Prefers the uid on the account being updated and falls back to the stored user's id, and
        // both may be null.
        val uid = accountInfo.uid ?: interactor.userSettings.userInfo?.userId
        val errorData = it.data
        var details: ValidationErrorsHolder? = null
        // A parse failure is swallowed and leaves details null, so a malformed error body still
        // yields an exception.
        runCatching {
            details = interactor.moshi.adapter(ValidationErrorsHolder::class.java).fromJson(errorData)
        }
        // Codes not listed below fall through to createCommonException.
        return when (it.errorCode) {
            403042 -> createInvalidLoginIdException(null, it, details, uid)
            400030 -> createOperationNotAllowedException(null, it, details, uid)
            403041 -> createAccountDisabledException(null, it, details, uid)
            403004 -> createDuplicateNonceException(null, it, details, uid)
            400003 -> createUniqueIdentifierExistsException(null, it, details, uid)
            // These four codes all go to createIplockedException, so 451002 and 403051 get the
            // same handling.
            403051,
            451001,
            451002,
            451003 -> createIplockedException(null, it, details, uid)
            else -> createCommonException(null, it, details, uid)
        }
    }
}
