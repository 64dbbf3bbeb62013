package com.jalnenix.chelsea.ext

import com.squareup.moshi.Moshi
import io.reactivex.exceptions.CompositeException
import io.swagger.client.model.ErrorResponse
import retrofit2.HttpException

/**
 * Null when no error is given, the error itself when one is, else a CompositeException of all.
 */
fun createCompositeException(vararg errors: Throwable?): Throwable? {
    val present = errors.filterNotNull()
    return when (present.size) {
        0 -> null
        1 -> present.first()
        else -> CompositeException(present)
    }
}

/** Both errors combined as by createCompositeException. */
operator fun Throwable?.plus(other: Throwable?): Throwable? = createCompositeException(this, other)

/**
 * Reads the server's error body of an HTTP error. Null for other errors or a body that is not an
 * ErrorResponse.
 */
fun Moshi.parseErrorResponse(error: Throwable): ErrorResponse? {
    val body = (error as? HttpException)?.response()?.errorBody() ?: return null
    return try {
        adapter(ErrorResponse::class.java).fromJson(body.string())
    } catch (e: Exception) {
        null
    }
}
