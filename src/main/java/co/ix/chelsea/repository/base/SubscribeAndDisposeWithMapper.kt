/*
 * Maps any value to a Response with neither data nor error, which SafeResponseConsumer ignores.
 */
package co.ix.chelsea.repository.base

import io.reactivex.functions.Function

object SubscribeAndDisposeWithMapper : Function<Any, Response<Any>> {
    override fun apply(t: Any): Response<Any> {
        return Response(null)
    }
}
