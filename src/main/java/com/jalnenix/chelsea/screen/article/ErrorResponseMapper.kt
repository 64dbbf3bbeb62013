/*
 * Turns an error into a `Response` that has null data and the throwable attached, so a failure
 * becomes a value.
 */
package com.jalnenix.chelsea.screen.article

import co.ix.chelsea.repository.base.Response
import io.reactivex.functions.Function

object ErrorResponseMapper: Function<Throwable, Response<Any?>> {
    override fun apply(throwable: Throwable): Response<Any?> {
        return Response(null, throwable)
    }

}
