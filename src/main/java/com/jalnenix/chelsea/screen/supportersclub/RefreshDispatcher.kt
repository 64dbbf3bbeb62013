/*
 * Broadcasts refresh requests: each refresh() emits Unit to current subscribers only, and earlier
 * emissions are not replayed.
 */
package com.jalnenix.chelsea.screen.supportersclub

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RefreshDispatcher {
    val refreshSubject = PublishSubject.create<Unit>()

    val refreshObservable: Observable<Unit> get() = refreshSubject.hide()

    fun refresh() = refreshSubject.onNext(Unit)
}
