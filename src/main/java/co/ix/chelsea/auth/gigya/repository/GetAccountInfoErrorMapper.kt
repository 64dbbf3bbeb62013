/*
 * Maps a Gigya SDK error from an account-info request to a GigyaException. It prefers the uid
 * carried by the supplied AuthInfo, parses validation details from the error data, and lets the
 * error code choose which factory builds the exception.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.AuthInfo
import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder
import com.gigya.android.sdk.network.GigyaError

internal class GetAccountInfoErrorMapper internal constructor(
    private val interactor: AuthInteractor,
    private val authInfo: AuthInfo,
) : (GigyaError) -> GigyaException {

    override fun invoke(error: GigyaError): GigyaException {
        // authInfo.uid wins whenever it is non-null. For example, uid "u1" is used even if a
        // different stored userId exists, and account is null only when both are null.
        val account = authInfo.uid ?: interactor.userSettings.userInfo?.userId

        val data = error.data
        // The catch-all turns any decoding failure, such as absent or malformed data, into null
        // validations instead of an exception.
        val validations = try {
            interactor.moshi.adapter(ValidationErrorsHolder::class.java).fromJson(data)
        } catch (ex: Throwable) {
            null
        }

        return when (error.errorCode) {
            400003 -> {
                createUniqueIdentifierExistsException(
                    null,
                    error,
                    validations,
                    account
                )
            }
            400030 -> createOperationNotAllowedException(
                null,
                error,
                validations,
                account
            )
            403004 -> createDuplicateNonceException(
                null,
                error,
                validations,
                account
            )
            403041 -> createAccountDisabledException(
                null,
                error,
                validations,
                account
            )
            403042 -> createInvalidLoginIdException(
                null,
                error,
                validations,
                account
            )
            // These four codes share createIplockedException. Any unlisted code is handled by
            // createCommonException.
            403051,
            451001,
            451002,
            451003 -> createIplockedException(
                null,
                error,
                validations,
                account
            )
            else -> createCommonException(
                null,
                error,
                validations,
                account
            )
        }
    }

}
