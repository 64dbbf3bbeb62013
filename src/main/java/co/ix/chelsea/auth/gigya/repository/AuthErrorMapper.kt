/*
 * Turns a Gigya SDK error into a GigyaException. It picks a factory by the numeric error code and
 * passes along the optional login provider, the current user's id and any validation errors parsed
 * from the error's data; any code not listed goes to the common exception.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.LoginProvider
import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder

import com.gigya.android.sdk.network.GigyaError

class AuthErrorMapper(
    private val interactor: AuthInteractor,
    private val provider: LoginProvider? = null
) : (GigyaError) -> GigyaException {

    override fun invoke(error: GigyaError): GigyaException {
        val userId = interactor.userSettings.userInfo?.userId
        val data: String = error.data
        val errorsHolder =
            try {
                interactor.moshi.adapter(ValidationErrorsHolder::class.java).fromJson(data)
            } catch (_: Throwable) {
                null
            }
        return when (error.errorCode) {
            400003 -> createUniqueIdentifierExistsException(provider, error, errorsHolder, userId)
            400030 -> createOperationNotAllowedException(provider, error, errorsHolder, userId)
            403004 -> createDuplicateNonceException(provider, error, errorsHolder, userId)
            403041 -> createAccountDisabledException(provider, error, errorsHolder, userId)
            403042 -> createInvalidLoginIdException(provider, error, errorsHolder, userId)
            403051, 451001, 451002, 451003 -> createIplockedException(provider, error, errorsHolder, userId)
            else -> createCommonException(provider, error, errorsHolder, userId)
        }
    }
}
