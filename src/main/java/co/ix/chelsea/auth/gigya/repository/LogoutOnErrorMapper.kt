/*
 * Error handler for a Single that logs the user out on some Gigya error codes before passing on
 * the original error.
 */
package co.ix.chelsea.auth.gigya.repository

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

import com.gigya.android.sdk.network.GigyaError

internal class LogoutOnErrorMapper<T>(private val owner: AuthInteractor, val errorMapper: (GigyaError) -> GigyaException) : Function<Throwable, SingleSource<T>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(it: Throwable): SingleSource<T> {
        // Built once so every branch ends with the same throwable.
        val errorSingle = Single.error<T>(it)
        // Throwables that are not GigyaException skip logout entirely.
        return if (it is GigyaException)
            when (it.code) {
                // on these codes the user is logged out before the error is passed on
                403005,
                403007,
                403011,
                403012 ->
                    owner.sendLogoutRequest(errorMapper)
                            .flatMap(LogoutOnErrorResponseMapper(errorSingle))
                            .onErrorResumeNext(LogoutOnErrorThrowableMapper(errorSingle)) as SingleSource<T>
                else -> errorSingle
            }
        else errorSingle
    }

}
