/*
 * Wraps any GigyaError in a GigyaException, just as GetAccountErrorMapper does.
 */
package co.ix.chelsea.auth.gigya.repository

import com.gigya.android.sdk.network.GigyaError

internal object RequestErrorMapper : GigyaExceptionMapper {
    override fun invoke(it: GigyaError): GigyaException {
        return GigyaException(it)
    }
}
