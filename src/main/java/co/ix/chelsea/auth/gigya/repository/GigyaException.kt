/*
 * Base exception wrapping a GigyaError, using its data as the message and exposing the error code.
 */
package co.ix.chelsea.auth.gigya.repository

import com.gigya.android.sdk.network.GigyaError
import java.io.IOException

open class GigyaException(val error: GigyaError) : IOException(error.data) {
    val code get() = error.errorCode
}
