/*
 * Wraps any getAccount error in a plain GigyaException, with no payload parsing or code-based
 * dispatch.
 */
package co.ix.chelsea.auth.gigya.repository

import com.gigya.android.sdk.network.GigyaError

object AuthInteractorSendGetAccountRequestErrorMapper : (GigyaError) -> GigyaException {
    override fun invoke(error: GigyaError): GigyaException {
        return GigyaException(error)
    }
}
