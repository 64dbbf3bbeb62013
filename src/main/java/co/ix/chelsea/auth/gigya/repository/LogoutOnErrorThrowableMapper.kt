/*
 * Swallows a failed logout and resumes with the stored error Single, so subscribers see the
 * original error.
 */
package co.ix.chelsea.auth.gigya.repository

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal class LogoutOnErrorThrowableMapper(private val errorSingle: Single<*>) : Function<Throwable, SingleSource<*>> {

    override fun apply(it: Throwable): SingleSource<*> = errorSingle

}
