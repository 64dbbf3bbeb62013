/*
 * Drops the GigyaApiResponse and returns a new empty Any, so only the arrival of a response is
 * passed on.
 */
package co.ix.chelsea.auth.gigya.repository

import com.gigya.android.sdk.api.GigyaApiResponse
import io.reactivex.functions.Function

internal object AuthoriseResponseMapper : Function<GigyaApiResponse, Any> {
    override fun apply(t: GigyaApiResponse): Any {
        return Any()
    }
}
