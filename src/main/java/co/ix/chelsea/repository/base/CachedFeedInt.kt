/*
 * Contract for a cached source: one-shot reads, a response stream, refreshes and clearing.
 */
package co.ix.chelsea.repository.base

import io.reactivex.Observable
import io.reactivex.Single

interface CachedFeedInt<T> {
    fun get() : Single<T>
    fun observe() : Observable<Response<T>>
    fun refresh() : Unit
    fun clearCache() : Unit
}
