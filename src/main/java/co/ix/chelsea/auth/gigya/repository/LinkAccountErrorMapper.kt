/*
 * Maps a GigyaError from account linking into a GigyaException. It parses any validation details
 * from the error body and picks a factory by error code.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder

import com.gigya.android.sdk.network.GigyaError

internal class LinkAccountErrorMapper(
        private val owner: AuthInteractor,
        private val login: String?
) : (GigyaError) -> GigyaException {

    override fun invoke(it: GigyaError): GigyaException {
        // An explicit login wins. For example, login "a@b" is used even when stored user info has
        // another id; the stored id is used only when login is null.
        val userId = login ?: owner.userSettings.userInfo?.userId
        // A parse failure of any kind yields null, so the error is still mapped, just without
        // validation details.
        val errorsHolder: ValidationErrorsHolder? = try {
            owner.moshi.adapter(ValidationErrorsHolder::class.java).fromJson(it.data)
        } catch (ignored: Throwable) {
            null
        }
        // Exact code match; 403051 and the three 4510xx codes all share createIplockedException,
        // and any other code goes to createCommonException.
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
