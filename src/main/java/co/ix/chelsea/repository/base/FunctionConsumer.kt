/*
 * Wraps a Kotlin lambda as an RxJava Consumer for subscribe calls.
 */
package co.ix.chelsea.repository.base

import io.reactivex.functions.Consumer

class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
