package com.jalnenix.chelsea.billing

import io.reactivex.functions.Function

/**
 * Returns empty set to pass it into rx chain.
 * */
object EmptySetOnError : Function<Throwable, Set<Any>> {
    override fun apply(it: Throwable): Set<Any> = emptySet()
}
