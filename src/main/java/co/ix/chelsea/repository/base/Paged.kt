/*
 * Feeds that load further pages on demand and report progress as LoadingState.
 */
package co.ix.chelsea.repository.base

import io.reactivex.Observable

interface Paged {
    fun nextPage(): Observable<LoadingState>?
}
