package com.jalnenix.chelsea.screen.supportersclub

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RefreshDispatcher {
    /**
     * Subscribers only receive refreshes emitted after they subscribe; earlier ones are not
     * replayed.
     */
    val refreshSubject = PublishSubject.create<Unit>()

    fun getRefreshObservable(): Observable<Unit> = refreshSubject.hide()

    fun refresh() = refreshSubject.onNext(Unit)
}
