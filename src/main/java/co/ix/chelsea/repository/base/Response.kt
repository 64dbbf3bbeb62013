package co.ix.chelsea.repository.base

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Both fields may be null, and then the response carries nothing.
 */
data class Response<T>(
        val data: T?,
        val error: Throwable? = null
)

/**
 * Data goes to onData, an error carried in a Response or raised by the stream goes to onError.
 */
fun <T> Observable<Response<T>>.subscribeSafeResponse(onData: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        subscribe(SafeResponseConsumer(onData, onError), FunctionConsumer(onError))
