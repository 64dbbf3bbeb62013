/*
 * Maps a Gigya SDK error to a typed exception chosen by login provider. Each factory takes the
 * provider, the error, an optional validation holder and the user login. Facebook, Google and Line
 * get provider-specific classes built without the login. Any other provider, including null, falls
 * to a Common variant that keeps the login. The JvmName annotation exposes these functions to Java
 * as static methods on GigyaErrorUtils.
 */
@file:JvmName("GigyaErrorUtils")

package co.ix.chelsea.auth.gigya.repository

import co.ix.chelsea.auth.gigya.LoginProvider
import co.ix.chelsea.auth.gigya.models.ValidationErrorsHolder
import com.gigya.android.sdk.network.GigyaError

/**
 * Builds the duplicate-nonce exception. For example, a null provider yields
 * CommonDuplicateNonceException, the only branch that carries userLogin.
 */
fun createDuplicateNonceException(
    provider: LoginProvider?,
    gigyaError: GigyaError,
    holder: ValidationErrorsHolder?,
    userLogin: String?
): GigyaException {
    // The else branch covers both a null provider and any LoginProvider value other than the three
    // listed, so adding a new provider silently routes it here.
    return when (provider) {
        LoginProvider.FACEBOOK -> FacebookDuplicateNonceException(gigyaError, holder)
        LoginProvider.GOOGLE -> GoogleDuplicateNonceException(gigyaError, holder)
        LoginProvider.LINE -> LineDuplicateNonceException(gigyaError, holder)
        else -> CommonDuplicateNonceException(gigyaError, holder, userLogin)
    }
}

/**
 * Same provider dispatch as the duplicate-nonce factory, but producing the invalid-login-id family
 * of exceptions.
 */
fun createInvalidLoginIdException(
    provider: LoginProvider?,
    gigyaError: GigyaError,
    holder: ValidationErrorsHolder?,
    userLogin: String?
): GigyaException {
    return when (provider) {
        LoginProvider.FACEBOOK -> FacebookInvalidLoginIdException(gigyaError, holder)
        LoginProvider.GOOGLE -> GoogleInvalidLoginIdException(gigyaError, holder)
        LoginProvider.LINE -> LineInvalidLoginIdException(gigyaError, holder)
        else -> CommonInvalidLoginIdException(gigyaError, holder, userLogin)
    }
}

/**
 * Same provider dispatch, producing the account-disabled family; only the fallback keeps
 * userLogin.
 */
fun createAccountDisabledException(
    provider: LoginProvider?,
    gigyaError: GigyaError,
    holder: ValidationErrorsHolder?,
    userLogin: String?
): GigyaException {
    return when (provider) {
        LoginProvider.FACEBOOK -> FacebookAccountDisabledException(gigyaError, holder)
        LoginProvider.GOOGLE -> GoogleAccountDisabledException(gigyaError, holder)
        LoginProvider.LINE -> LineAccountDisabledException(gigyaError, holder)
        else -> CommonAccountDisabledException(gigyaError, holder, userLogin)
    }
}

/**
 * Same provider dispatch, producing the unique-identifier-exists family of exceptions.
 */
fun createUniqueIdentifierExistsException(
    provider: LoginProvider?,
    gigyaError: GigyaError,
    holder: ValidationErrorsHolder?,
    userLogin: String?
): GigyaException {
    return when (provider) {
        LoginProvider.FACEBOOK -> FacebookUniqueIdentifierExistsException(gigyaError, holder)
        LoginProvider.GOOGLE -> GoogleUniqueIdentifierExistsException(gigyaError, holder)
        LoginProvider.LINE -> LineUniqueIdentifierExistsException(gigyaError, holder)
        else -> CommonUniqueIdentifierExistsException(gigyaError, holder, userLogin)
    }
}

/**
 * Despite the Iplocked spelling in its name, this builds the IpBlocked family using the same
 * provider dispatch.
 */
fun createIplockedException(
    provider: LoginProvider?,
    gigyaError: GigyaError,
    holder: ValidationErrorsHolder?,
    userLogin: String?
): GigyaException {
    return when (provider) {
        LoginProvider.FACEBOOK -> FacebookIpBlockedException(gigyaError, holder)
        LoginProvider.GOOGLE -> GoogleIpBlockedException(gigyaError, holder)
        LoginProvider.LINE -> LineIpBlockedException(gigyaError, holder)
        else -> CommonIpBlockedException(gigyaError, holder, userLogin)
    }
}

/**
 * Same provider dispatch, producing the operation-not-allowed family of exceptions.
 */
fun createOperationNotAllowedException(
    provider: LoginProvider?,
    gigyaError: GigyaError,
    holder: ValidationErrorsHolder?,
    userLogin: String?
): GigyaException {
    return when (provider) {
        LoginProvider.FACEBOOK -> FacebookOperationNotAllowedException(gigyaError, holder)
        LoginProvider.GOOGLE -> GoogleOperationNotAllowedException(gigyaError, holder)
        LoginProvider.LINE -> LineOperationNotAllowedException(gigyaError, holder)
        else -> CommonOperationNotAllowedException(gigyaError, holder, userLogin)
    }
}

/**
 * Generic fallback when no specific category applies; an unmatched provider gets a plain
 * ValidationException whose message includes userLogin.
 */
fun createCommonException(
    provider: LoginProvider?,
    gigyaError: GigyaError,
    holder: ValidationErrorsHolder?,
    userLogin: String?
): GigyaException {
    return when (provider) {
        LoginProvider.FACEBOOK -> FacebookGigyaException(gigyaError, holder)
        LoginProvider.GOOGLE -> GoogleGigyaException(gigyaError, holder)
        LoginProvider.LINE -> LineGigyaException(gigyaError, holder)
        else -> ValidationException(gigyaError, holder, userLogin)
    }
}
