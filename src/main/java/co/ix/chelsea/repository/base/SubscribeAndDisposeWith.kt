package co.ix.chelsea.repository.base

import io.reactivex.Observable

/**
 * Keeps [other] subscribed, for its side effects, while this observable is subscribed; [other]'s
 * items are dropped.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Observable<T>.subscribeAndDisposeWith(other: Observable<*>): Observable<T> =
    mergeWith((other as Observable<Any>).filter(SubscribeAndDisposeWithPredicate) as Observable<T>)
