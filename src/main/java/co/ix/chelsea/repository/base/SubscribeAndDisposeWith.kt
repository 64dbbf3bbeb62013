package co.ix.chelsea.repository.base

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Keeps [other] subscribed for as long as this observable is, and disposes it together with it.
 * The items of [other] never reach the subscriber: each becomes an empty Response that
 * [SubscribeAndDisposeWithPredicate] drops.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Observable<Response<T>>.subscribeAndDisposeWith(other: Observable<*>): Observable<Response<T>> =
    mergeWith((other as Observable<Any>)
        .map(SubscribeAndDisposeWithMapper as Function<Any, Response<T>>)
        .filter(SubscribeAndDisposeWithPredicate))
