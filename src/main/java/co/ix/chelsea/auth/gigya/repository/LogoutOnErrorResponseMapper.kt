/*
 * Drops the logout response and resumes with the stored error Single, so a successful logout still
 * ends with the original error.
 */
package co.ix.chelsea.auth.gigya.repository

import com.gigya.android.sdk.api.GigyaApiResponse

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal class LogoutOnErrorResponseMapper(private val errorSingle: Single<*>) : Function<GigyaApiResponse, SingleSource<*>> {

    override fun apply(it: GigyaApiResponse): SingleSource<*> = errorSingle

}
