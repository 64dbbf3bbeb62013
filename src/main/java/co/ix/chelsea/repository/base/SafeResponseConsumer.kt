/*
 * Passes a Response's data to onNext, and only when the data is null does a non-null error go to
 * onError.
 */
package co.ix.chelsea.repository.base

import io.reactivex.functions.Consumer

class SafeResponseConsumer<T>(
        private val onNext: (T) -> Unit,
        private val onError: (Throwable) -> Unit
) : Consumer<Response<T>> {
    override fun accept(t: Response<T>) {
        t.data?.let(onNext) ?: t.error?.let(onError)
    }
}
