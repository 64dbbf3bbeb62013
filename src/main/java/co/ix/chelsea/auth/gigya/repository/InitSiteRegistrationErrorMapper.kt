/*
 * Turns a GigyaError into a GigyaException for site registration init. It reads the current user
 * id and any validation details from the error, then chooses a factory by error code.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder

import com.gigya.android.sdk.network.GigyaError

internal class InitSiteRegistrationErrorMapper(
        private val owner: AuthInteractor
) : (GigyaError) -> GigyaException {

    override fun invoke(it: GigyaError): GigyaException {
        // Null when no user info is stored; the factories are passed it as is.
        val userId = owner.userSettings.userInfo?.userId
        // A missing or malformed error body gives null rather than an exception, so mapping always
        // returns a GigyaException.
        val errorsHolder: ValidationErrorsHolder? = try {
            owner.moshi.adapter(ValidationErrorsHolder::class.java).fromJson(it.data)
        } catch (ignored: Throwable) {
            null
        }
        // Codes are matched exactly; for example 451002 goes to createIplockedException, while an
        // unlisted code such as 500001 falls through to createCommonException.
        return when (it.errorCode) {
            400003 -> createUniqueIdentifierExistsException(
                    null, it, errorsHolder, userId
            )
            403041 -> createAccountDisabledException(
                    null, it, errorsHolder, userId
            )
            403042 -> createInvalidLoginIdException(
                    null, it, errorsHolder, userId
            )
            403051, 451001, 451002,
            451003 -> createIplockedException(
                    null, it, errorsHolder, userId
            )
            400030 -> createOperationNotAllowedException(
                    null, it, errorsHolder, userId
            )
            403004 -> createDuplicateNonceException(
                    null, it, errorsHolder, userId
            )
            else -> createCommonException(null, it, errorsHolder, userId)
        }
    }

}
