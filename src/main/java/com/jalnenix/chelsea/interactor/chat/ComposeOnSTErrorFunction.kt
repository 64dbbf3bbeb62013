package com.jalnenix.chelsea.interactor.chat

import co.ix.chelsea.repository.base.Response
import com.zalvenia.datamodels.ZalveNiaException
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Maps ZalveNia error code 405 to an empty response and 403 to a response carrying the error;
 * any other error is emitted again.
 */
object ComposeOnSTErrorFunction : Function<Throwable, SingleSource<Response<Unit>>> {
    override fun apply(error: Throwable): SingleSource<Response<Unit>> {
        // A non-ZalveNia error has no code, so it falls through to else and is emitted again
        // unchanged.
        return when ((error as? ZalveNiaException)?.code) {
            405 -> {
                Single.just(Response(null))
            }
            403 -> {
                // The 403 error travels inside the response instead of failing the stream.
                Single.just(Response(null, error))
            }
            else -> {
                Single.error(error)
            }
        }
    }
}
