/*
 * Turns a Gigya SDK error into a GigyaException tagged with the stored user's id. The error's data
 * is first parsed into validation details, then the numeric error code selects which factory
 * builds the exception.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder
import com.gigya.android.sdk.network.GigyaError

internal class AuthoriseErrorMapper internal constructor(
    private val interactor: AuthInteractor
) : (GigyaError) -> GigyaException {

    override fun invoke(error: GigyaError): GigyaException {
        // When no user info is stored, accountUid is null and the exception is built without an
        // account id.
        val account = interactor.userSettings.userInfo
        val accountUid = account?.userId

        val data = error.data
        // Any Throwable from parsing, for example malformed or missing data, leaves validations
        // null, so the mapper still returns an exception instead of throwing.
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
                    accountUid
                )
            }
            400030 -> createOperationNotAllowedException(
                null,
                error,
                validations,
                accountUid
            )
            403004 -> createDuplicateNonceException(
                null,
                error,
                validations,
                accountUid
            )
            403041 -> createAccountDisabledException(
                null,
                error,
                validations,
                accountUid
            )
            403042 -> createInvalidLoginIdException(
                null,
                error,
                validations,
                accountUid
            )
            // These four codes share one factory, so 451002 yields the same exception type as
            // 403051. Any code not listed here falls through to createCommonException.
            403051,
            451001,
            451002,
            451003 -> createIplockedException(
                null,
                error,
                validations,
                accountUid
            )
            else -> createCommonException(
                null,
                error,
                validations,
                accountUid
            )
        }
    }

}
