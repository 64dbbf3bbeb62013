/*
 * Turns a Gigya registration error into a GigyaException, parsing the error payload as validation
 * errors and choosing an exception factory by error code. The user id comes from the account being
 * registered, or from stored user settings if the account has none.
 */
package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder
import co.ix.chelsea.auth.gigya.models.local.Account

import com.gigya.android.sdk.network.GigyaError

class AuthInteractorRegisterErrorMapper(
    private val interactor: AuthInteractor,
    private val account: Account
) : (GigyaError) -> GigyaException {

    override fun invoke(e: GigyaError): GigyaException {
        // Null when neither the account nor the stored user info has an id; the factories then
        // receive null for it.
        val uid = account.uid ?: interactor.userSettings.userInfo?.userId
        return e.data.let {
            try {
                // Any parse failure, malformed JSON included, yields null validation errors
                // instead of failing the mapping, so the error code alone still picks the
                // exception.
                interactor.moshi.adapter(ValidationErrorsHolder::class.java)
                    .fromJson(it)
            } catch (e1: Throwable) {
                null
            }
        }.let {
            // Gigya error codes that get a dedicated exception type
            when (e.errorCode) {
                400003 -> createUniqueIdentifierExistsException(
                    null,
                    e,
                    it,
                    uid
                )
                400030 -> createOperationNotAllowedException(
                    null,
                    e,
                    it,
                    uid
                )
                403004 -> createDuplicateNonceException(
                    null,
                    e,
                    it,
                    uid
                )
                403041 -> createAccountDisabledException(
                    null,
                    e,
                    it,
                    uid
                )
                403042 -> createInvalidLoginIdException(
                    null,
                    e,
                    it,
                    uid
                )
                // These four codes all reach the same IP-lock factory; any code not listed here,
                // for example 500001, falls through to createCommonException.
                403051,
                451001,
                451002,
                451003 -> createIplockedException(
                    null,
                    e,
                    it,
                    uid
                )
                else -> createCommonException(null, e, it, uid)
            }
        }
    }
}
