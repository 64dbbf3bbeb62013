/*
 * Wraps any GigyaError it receives in a plain GigyaException, with no code-specific handling.
 */
package co.ix.chelsea.auth.gigya.repository

import com.gigya.android.sdk.network.GigyaError

internal object GetAccountErrorMapper : GigyaExceptionMapper {
    override fun invoke(it: GigyaError): GigyaException {
        return GigyaException(it)
    }
}
