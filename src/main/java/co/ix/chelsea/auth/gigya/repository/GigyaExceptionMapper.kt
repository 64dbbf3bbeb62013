package co.ix.chelsea.auth.gigya.repository

import com.gigya.android.sdk.network.GigyaError

/**
 * Turns an SDK error into the exception a request fails with.
 */
typealias GigyaExceptionMapper = (GigyaError) -> GigyaException
